package app.codec;

/** Own stand-in for the builder ResultHolder copies from. */
public final class ResultBuilder {
    public Object details;
    public Object result;
    public Object options;
}
