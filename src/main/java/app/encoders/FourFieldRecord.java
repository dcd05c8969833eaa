package app.encoders;

/** Own stand-in for the value type FourFieldRecordEncoder encodes; the encoder only casts to it. */
public final class FourFieldRecord {
}
