package app.encoders;

/** Own stand-in for the value type FiveFieldRecordEncoder encodes; the encoder only casts to it. */
public final class FiveFieldRecord {
}
