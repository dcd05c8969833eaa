package app.codec;

/** Own stand-in for the value type KiloInfoCodec encodes; the encoder only casts to it. */
public final class KiloInfo {
}
