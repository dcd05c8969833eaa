/*
 * Indexed queue that is also Labeled; it declares no members itself.
 */
package app.queue;

import label.Labeled;

public interface IndexedChannel<T> extends IndexedQueue<T>,Labeled {
}
