package app.codec;

/** Own stand-in for the value type LimaRecordCodec encodes; the encoder only casts to it. */
public final class LimaRecord {
}
