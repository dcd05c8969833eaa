package app.encoders;

/** Own stand-in for the value type ThreeFieldMessageEncoder encodes; the encoder only casts to it. */
public final class ThreeFieldMessage {
}
