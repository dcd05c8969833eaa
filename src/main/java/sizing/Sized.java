package sizing;

/** Own stand-in for the supertype of app.queue.DualQueue. */
public interface Sized {
}
