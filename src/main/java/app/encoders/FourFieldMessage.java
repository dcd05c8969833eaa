package app.encoders;

/** Own stand-in for the value type FourFieldMessageEncoder encodes; the encoder only casts to it. */
public final class FourFieldMessage {
}
