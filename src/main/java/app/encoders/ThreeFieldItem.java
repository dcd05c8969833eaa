package app.encoders;

/** Own stand-in for the value type ThreeFieldItemEncoder encodes; the encoder only casts to it. */
public final class ThreeFieldItem {
}
