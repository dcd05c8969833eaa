package app.encoders;

/** Own stand-in for the value type ModelInfoEncoder encodes; the encoder only casts to it. */
public final class ModelInfo {
}
