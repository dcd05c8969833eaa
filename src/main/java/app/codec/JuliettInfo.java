package app.codec;

/** Own stand-in for the value type JuliettInfoCodec encodes; the encoder only casts to it. */
public final class JuliettInfo {
}
