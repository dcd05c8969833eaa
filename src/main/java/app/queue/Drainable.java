/*
 * Sink of T values that can also report readiness through isReady.
 */
package app.queue;

import value.ValueSink;

public interface Drainable<T> extends ValueSink<T> {
    boolean isReady();
}
