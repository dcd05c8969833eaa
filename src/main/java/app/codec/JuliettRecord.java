package app.codec;

/** Own stand-in for the value type JuliettRecordCodec encodes; the encoder only casts to it. */
public final class JuliettRecord {
}
