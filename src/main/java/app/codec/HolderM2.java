package app.codec;

/** Own stand-in for the value type ShallowCodecF0 encodes; the encoder only casts to it. */
public final class HolderM2 {
}
