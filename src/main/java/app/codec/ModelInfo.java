package app.codec;

/** Own stand-in for the value type YearHandler encodes; the encoder only casts to it. */
public final class ModelInfo {
}
