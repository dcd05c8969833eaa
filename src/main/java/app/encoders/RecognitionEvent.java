package app.encoders;

/** Own stand-in for the property type the encoders key their field tags by. */
public final class RecognitionEvent {
}
