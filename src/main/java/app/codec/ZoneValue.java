package app.codec;

/** Own stand-in for the value type ZoneHandler encodes; the encoder only casts to it. */
public final class ZoneValue {
}
