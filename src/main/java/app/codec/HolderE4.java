/*
 * Final class with no members and no subclasses.
 */
package app.codec;

public final class HolderE4 {
}
