package app.codec;

/** Own stand-in for the value type IndiaRecordCodec encodes; the encoder only casts to it. */
public final class IndiaRecord {
}
