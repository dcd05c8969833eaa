package app.encoders;

/** Own stand-in for the value type SixFieldMessageEncoder encodes; the encoder only casts to it. */
public final class SixFieldMessage {
}
