package app.encoders;

/** Own stand-in for the value type ThreeFieldRecordEncoder encodes; the encoder only casts to it. */
public final class ThreeFieldRecord {
}
