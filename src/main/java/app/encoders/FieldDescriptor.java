package app.encoders;

import java.util.Map;

/**
 * Own field descriptor: a field name and its properties (firebase-encoders' FieldDescriptor keeps
 * its constructor from such a map private).
 */
public final class FieldDescriptor {
    public final String name;
    public final Map properties;

    public FieldDescriptor(String name, Map properties) {
        this.name = name;
        this.properties = properties;
    }
}
