package naming;

/** Own stand-in for a fully qualified class name, as app.platform uses it. */
public final class ClassName {
    public final String name;

    public ClassName(String name) {
        this.name = name;
    }
}
