package app.encoders;

/** Own stand-in for the value type DetectorEventEncoder encodes; the encoder only casts to it. */
public final class DetectorEvent {
}
