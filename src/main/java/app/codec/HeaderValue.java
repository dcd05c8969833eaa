package app.codec;

/** Own stand-in for the value type HeaderHandler encodes; the encoder only casts to it. */
public final class HeaderValue {
}
