/*
 * Minimal queue contract: offer returns a boolean, and poll may throw checked exceptions.
 */
package app.queue;

public interface Queue<T> {

	boolean offer(T item);

	T poll() throws Exception;

	void clear();
	boolean isEmpty();
}
