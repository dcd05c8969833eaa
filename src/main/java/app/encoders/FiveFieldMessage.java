package app.encoders;

/** Own stand-in for the value type FiveFieldMessageEncoder encodes; the encoder only casts to it. */
public final class FiveFieldMessage {
}
