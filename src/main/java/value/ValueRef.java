package value;

/** Own stand-in for the type app.queue.ValueProvider hands out. */
public interface ValueRef<T> {
}
