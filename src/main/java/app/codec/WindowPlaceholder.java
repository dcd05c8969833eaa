/*
 * Empty final class that declares nothing; only the implicit constructor exists.
 */
package app.codec;

public final class WindowPlaceholder {
}
