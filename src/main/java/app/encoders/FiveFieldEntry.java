package app.encoders;

/** Own stand-in for the value type FiveFieldEntryEncoder encodes; the encoder only casts to it. */
public final class FiveFieldEntry {
}
