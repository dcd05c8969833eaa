package app.encoders;

/** Own stand-in for the logging options type MlKitLoggingOptions extends. */
public abstract class LoggingOptionsBase {
    public abstract String getLibraryName();

    public abstract boolean isFirelogEnabled();

    public abstract int getFirelogEventType();
}
