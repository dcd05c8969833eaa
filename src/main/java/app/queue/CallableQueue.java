/*
 * Callable typed to T that declares nothing further of its own.
 */
package app.queue;

import java.util.concurrent.Callable;

public interface CallableQueue<T> extends Callable<T> {
}
