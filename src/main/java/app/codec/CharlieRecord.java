package app.codec;

/** Own stand-in for the value type CharlieRecordCodec encodes; the encoder only casts to it. */
public final class CharlieRecord {
}
