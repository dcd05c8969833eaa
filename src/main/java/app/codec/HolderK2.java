package app.codec;

/** Own stand-in for the value type ChainedCodecD0 encodes; the encoder only casts to it. */
public final class HolderK2 {
}
