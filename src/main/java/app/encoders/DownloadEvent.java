package app.encoders;

/** Own stand-in for the value type DownloadEventEncoder encodes; the encoder only casts to it. */
public final class DownloadEvent {
}
