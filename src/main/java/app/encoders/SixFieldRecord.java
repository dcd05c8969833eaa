package app.encoders;

/** Own stand-in for the value type SixFieldRecordEncoder encodes; the encoder only casts to it. */
public final class SixFieldRecord {
}
