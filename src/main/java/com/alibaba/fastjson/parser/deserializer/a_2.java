package com.alibaba.fastjson.parser.deserializer;

import app.codec.FieldTag;
import app.codec.FieldTagValue;
import app.encoders.IntValue;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Own stand-in (fastjson has no such class) for the helper the encoders in app.codec and
 * app.encoders call to build the property map of each field descriptor: a property type mapped to
 * its tag, closed as a read-only copy.
 */
public final class a_2 {
    /** One property: type to value. */
    public static HashMap d(Class type, Object value) {
        HashMap properties = new HashMap();
        properties.put(type, value);
        return properties;
    }

    public static HashMap e(Class type, Object value) {
        return d(type, value);
    }

    /** Closes the properties of one field and makes the tag of the next, of the same kind. */
    public static Object g(HashMap properties, int tag) {
        boolean tagValue = properties.values().iterator().next() instanceof FieldTagValue;
        i(properties);
        return tagValue ? new FieldTagValue(tag) : new FieldTag(tag);
    }

    public static Object h(HashMap properties, int tag) {
        f(properties);
        return new IntValue(tag);
    }

    public static Map f(HashMap properties) {
        return Collections.unmodifiableMap(new HashMap(properties));
    }

    public static Map i(HashMap properties) {
        return f(properties);
    }
}
