package encoder;

/** Own stand-in for the context the handlers in app.codec cast to. */
public interface ObjectEncoderContext {
}
