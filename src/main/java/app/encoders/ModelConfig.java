package app.encoders;

/** Own stand-in for the value type ConfigEncoder encodes; the encoder only casts to it. */
public final class ModelConfig {
}
