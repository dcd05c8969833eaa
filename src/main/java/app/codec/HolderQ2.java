package app.codec;

/** Own stand-in for the value type ShallowCodecJ0 encodes; the encoder only casts to it. */
public final class HolderQ2 {
}
