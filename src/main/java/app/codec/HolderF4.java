/*
 * Final class without members; only identity separates its instances.
 */
package app.codec;

public final class HolderF4 {
}
