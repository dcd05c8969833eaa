package app.codec;

/** Own stand-in for the value type ChainedCodecH0 encodes; the encoder only casts to it. */
public final class HolderO2 {
}
