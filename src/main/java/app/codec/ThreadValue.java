package app.codec;

/** Own stand-in for the value type ThreadHandler encodes; the encoder only casts to it. */
public final class ThreadValue {
}
