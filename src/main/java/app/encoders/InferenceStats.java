package app.encoders;

/** Own stand-in for the inference stats InferenceStatsEncoder writes. */
public final class InferenceStats {
    public RecognitionResult logEventKey;
    public Integer eventCount;
    public Object inferenceDurationStats;
}
