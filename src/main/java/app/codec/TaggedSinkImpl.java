/*
 * TaggedSink whose close, flush, writeLong and writeTimestamp overrides do nothing, so every write
 * is discarded; EMPTY_TAG is one shared instance.
 */
package app.codec;

public final class TaggedSinkImpl extends TaggedSink {
    public static final TaggedSinkImpl EMPTY_TAG = new TaggedSinkImpl("unusedTag");

    public TaggedSinkImpl(String name) {
        super(name);
    }

    @Override
    public final void close() {
    }

    @Override
    public final void flush() {
    }

    @Override
    public final void writeLong(long value) {
    }

    @Override
    public final void writeTimestamp(long value) {
    }
}
