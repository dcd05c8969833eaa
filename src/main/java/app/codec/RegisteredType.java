package app.codec;

/** Own stand-in for the property type the codecs key their field tags by. */
public final class RegisteredType {
}
