/*
 * Empty final class used as ShallowCodecI1's encode argument type.
 */
package app.codec;

public final class HolderI3 {
}
