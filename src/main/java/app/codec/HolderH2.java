/*
 * Empty final class that ChainedCodecA0 casts its encode argument to.
 */
package app.codec;

public final class HolderH2 {
}
