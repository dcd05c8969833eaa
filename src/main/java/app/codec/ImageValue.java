package app.codec;

/** Own stand-in for the value type ImageHandler encodes; the encoder only casts to it. */
public final class ImageValue {
}
