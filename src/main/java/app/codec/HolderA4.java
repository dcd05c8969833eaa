/*
 * Final class with no members; only identity distinguishes its instances.
 */
package app.codec;

public final class HolderA4 {
}
