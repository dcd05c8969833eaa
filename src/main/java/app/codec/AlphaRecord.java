package app.codec;

/** Own stand-in for the value type AlphaRecordCodec encodes; the encoder only casts to it. */
public final class AlphaRecord {
}
