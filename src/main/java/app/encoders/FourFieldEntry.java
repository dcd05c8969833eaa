package app.encoders;

/** Own stand-in for the value type FourFieldEntryEncoder encodes; the encoder only casts to it. */
public final class FourFieldEntry {
}
