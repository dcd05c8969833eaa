package app.codec;

/** Own stand-in for the value type RomeoRecordCodec encodes; the encoder only casts to it. */
public final class RomeoRecord {
}
