package app.encoders;

/** Own stand-in for the value type ThreeFieldEntryEncoder encodes; the encoder only casts to it. */
public final class ThreeFieldEntry {
}
