/*
 * Final class with no members; it cannot be subclassed.
 */
package app.codec;

public final class HolderH4 {
}
