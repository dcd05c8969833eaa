package app.encoders;

/** Own stand-in for the field tag (a property value) the encoders build. */
public final class IntValue {
    public final int tag;

    public IntValue(int tag) {
        this.tag = tag;
    }
}
