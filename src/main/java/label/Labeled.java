package label;

/** Own stand-in for the supertype of app.queue.IndexedChannel. */
public interface Labeled {
}
