package app.codec;

/** Own stand-in for the value type KiloRecordCodec encodes; the encoder only casts to it. */
public final class KiloRecord {
}
