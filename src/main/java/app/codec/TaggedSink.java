package app.codec;

/** Own stand-in for the named sink TaggedSinkImpl extends. */
public abstract class TaggedSink {
    public final String name;

    public TaggedSink(String name) {
        this.name = name;
    }

    public abstract void close();

    public abstract void flush();

    public abstract void writeLong(long value);

    public abstract void writeTimestamp(long value);
}
