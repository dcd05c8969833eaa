package app.encoders;

/** Own stand-in for the value type SingleFieldMessageEncoder encodes; the encoder only casts to it. */
public final class SingleFieldMessage {
}
