package app.codec;

/** Own stand-in for the value type NovemberRecordCodec encodes; the encoder only casts to it. */
public final class NovemberRecord {
}
