package app.encoders;

/** Own stand-in for the value type ModelDownloadEventEncoder encodes; the encoder only casts to it. */
public final class ModelDownloadEvent {
}
