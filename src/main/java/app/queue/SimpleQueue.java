/*
 * Queue subtype that adds no members beyond those inherited from Queue.
 */
package app.queue;

public interface SimpleQueue<T>  extends Queue<T> {}
