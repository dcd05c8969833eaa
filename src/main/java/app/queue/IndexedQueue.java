/*
 * Queue variant adding indexFor, which maps one int queue index to another.
 */
package app.queue;

public interface IndexedQueue<T> extends Queue<T> {
	int indexFor(int queueIndex);
}
