package app.codec;

/** Own stand-in for the value type BetaRecordCodec encodes; the encoder only casts to it. */
public final class BetaRecord {
}
