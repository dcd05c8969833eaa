package app.codec;

/** Own stand-in for the index check message ListWindowIterator throws with. */
public final class IndexChecks {
    public static String outOfRangeMessage(int index, int size, String desc) {
        if (index < 0) {
            return desc + " (" + index + ") must not be negative";
        }
        return desc + " (" + index + ") must not be greater than size (" + size + ")";
    }
}
