/*
 * Empty final class expected by DeepCodecJ1's encode.
 */
package app.codec;

public final class HolderJ3 {
}
