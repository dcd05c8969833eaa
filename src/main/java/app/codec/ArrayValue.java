package app.codec;

/** Own stand-in for the value type ArrayHandler encodes; the encoder only casts to it. */
public final class ArrayValue {
}
