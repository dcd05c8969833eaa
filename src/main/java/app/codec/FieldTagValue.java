package app.codec;

/** Own stand-in for the field tag (a property value) the handlers build. */
public final class FieldTagValue {
    public final int tag;

    public FieldTagValue(int tag) {
        this.tag = tag;
    }
}
