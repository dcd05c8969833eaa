package app.encoders;

/** Own stand-in for the value type SevenFieldMessageEncoder encodes; the encoder only casts to it. */
public final class SevenFieldMessage {
}
