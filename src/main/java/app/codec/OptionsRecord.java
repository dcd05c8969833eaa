package app.codec;

/** Own stand-in for the options type ResultHolder casts to. */
public final class OptionsRecord {
}
