package value;

/** Own stand-in for the supertype of app.queue.Drainable. */
public interface ValueSink<T> {
}
