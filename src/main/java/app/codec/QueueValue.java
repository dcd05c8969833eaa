package app.codec;

/** Own stand-in for the value type QueueHandler encodes; the encoder only casts to it. */
public final class QueueValue {
}
