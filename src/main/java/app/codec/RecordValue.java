package app.codec;

/** Own stand-in for the value type RecordHandler encodes; the encoder only casts to it. */
public final class RecordValue {
}
