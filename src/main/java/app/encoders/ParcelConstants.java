package app.encoders;

/** Own stand-in for the constant NativeTextRecognizerProxy reads: the flag of a present parcelable. */
public final class ParcelConstants {
    public static final int MARKER = 1;
}
