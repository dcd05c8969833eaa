package G0;

import java.util.Map;

/** Own stand-in for a field descriptor: a field name and its properties. */
public final class b_2 {
    public final String name;
    public final Map properties;

    public b_2(String name, Map properties) {
        this.name = name;
        this.properties = properties;
    }
}
