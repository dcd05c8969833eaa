package app.encoders;

/** Own stand-in for the value type CountEventEncoder encodes; the encoder only casts to it. */
public final class CountEvent {
}
