package app.encoders;

/** Own stand-in for the value type TextModelEncoder encodes; the encoder only casts to it. */
public final class TextModel {
}
