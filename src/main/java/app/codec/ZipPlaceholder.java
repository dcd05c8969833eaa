/*
 * Empty final class with no members other than the implicit constructor.
 */
package app.codec;

public final class ZipPlaceholder {
}
