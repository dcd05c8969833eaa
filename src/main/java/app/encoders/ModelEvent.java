package app.encoders;

/** Own stand-in for the value type ModelEventEncoder encodes; the encoder only casts to it. */
public final class ModelEvent {
}
