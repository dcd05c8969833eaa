/*
 * Empty final class that ChainedCodecC0 casts its encode object to.
 */
package app.codec;

public final class HolderJ2 {
}
