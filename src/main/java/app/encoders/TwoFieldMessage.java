package app.encoders;

/** Own stand-in for the value type TwoFieldMessageEncoder encodes; the encoder only casts to it. */
public final class TwoFieldMessage {
}
