package app.encoders;

/** Own stand-in for the value type ImageInfoEncoder encodes; the encoder only casts to it. */
public final class ImageInfo {
}
