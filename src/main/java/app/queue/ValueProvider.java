/*
 * Supplies a ValueRef of T through its single accessor, getSource.
 */
package app.queue;

import value.ValueRef;

public interface ValueProvider<T> {
    ValueRef<T> getSource();
}
