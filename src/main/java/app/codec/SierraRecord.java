package app.codec;

/** Own stand-in for the value type SierraRecordCodec encodes; the encoder only casts to it. */
public final class SierraRecord {
}
