package app.encoders;

/** Own stand-in for the value type LogEventEncoder encodes; the encoder only casts to it. */
public final class LogEventData {
}
