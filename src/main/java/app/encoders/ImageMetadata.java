package app.encoders;

/** Own stand-in for the value type ImageMetadataEncoder encodes; the encoder only casts to it. */
public final class ImageMetadata {
}
