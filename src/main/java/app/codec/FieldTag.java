package app.codec;

/** Own stand-in for the field tag (a property value) the codecs build. */
public final class FieldTag {
    public final int tag;

    public FieldTag(int tag) {
        this.tag = tag;
    }
}
