package app.codec;

/** Own stand-in for the value type ChainedCodecG0 encodes; the encoder only casts to it. */
public final class HolderN2 {
}
