package app.codec;

/** Own stand-in for the value type ShallowCodecE0 encodes; the encoder only casts to it. */
public final class HolderL2 {
}
