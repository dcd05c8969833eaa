package encoding;

/** Own stand-in for the value encoder context the codecs in app.codec cast to. */
public interface EncoderContext {
}
