package app.codec;

/** Own stand-in for the value type TextHandler encodes; the encoder only casts to it. */
public final class TextValue {
}
