/*
 * Joins IndexedQueue and Sized into one type without adding members.
 */
package app.queue;

import sizing.Sized;

public interface DualQueue<T> extends IndexedQueue<T>,Sized {
}
