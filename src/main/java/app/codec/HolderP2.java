package app.codec;

/** Own stand-in for the value type ShallowCodecI0 encodes; the encoder only casts to it. */
public final class HolderP2 {
}
