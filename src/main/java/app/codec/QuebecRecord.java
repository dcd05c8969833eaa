package app.codec;

/** Own stand-in for the value type QuebecRecordCodec encodes; the encoder only casts to it. */
public final class QuebecRecord {
}
