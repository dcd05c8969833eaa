package app.codec;

/** Own stand-in for the value type GammaRecordCodec encodes; the encoder only casts to it. */
public final class GammaRecord {
}
