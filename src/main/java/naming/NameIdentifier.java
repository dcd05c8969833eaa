package naming;

/** Own stand-in for the type app.platform.TypeResolver names in its signatures. */
public interface NameIdentifier {
}
