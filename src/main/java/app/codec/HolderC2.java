/*
 * Final class with no fields or methods, and no subclasses possible.
 */
package app.codec;

public final class HolderC2 {
}
