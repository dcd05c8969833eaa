package app.codec;

/** Own stand-in for the value type HotelRecordCodec encodes; the encoder only casts to it. */
public final class HotelRecord {
}
