/*
 * Empty final class expected by ShallowCodecH1's encode.
 */
package app.codec;

public final class HolderH3 {
}
