package app.codec;

import app.encoders.IntValue;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Own helper (no library has it) that the encoders in app.codec and app.encoders call to build the
 * property map of each field descriptor: a property type mapped to its tag, closed as a read-only
 * copy.
 */
public final class FieldProperties {
    /** One property: type to value. */
    public static HashMap of(Class type, Object value) {
        HashMap properties = new HashMap();
        properties.put(type, value);
        return properties;
    }

    /** Closes the properties of one field and makes the tag of the next, of the same kind. */
    public static Object nextTag(HashMap properties, int tag) {
        boolean tagValue = properties.values().iterator().next() instanceof FieldTagValue;
        close(properties);
        return tagValue ? new FieldTagValue(tag) : new FieldTag(tag);
    }

    /** Closes the properties of one field and makes the int tag of the next. */
    public static Object nextIntTag(HashMap properties, int tag) {
        close(properties);
        return new IntValue(tag);
    }

    public static Map close(HashMap properties) {
        return Collections.unmodifiableMap(new HashMap(properties));
    }
}
