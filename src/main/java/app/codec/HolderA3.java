/*
 * Empty final class used as the object type DirectCodecA1 casts to.
 */
package app.codec;

public final class HolderA3 {
}
