/*
 * Empty final class that ChainedCodecC1 expects as its encode object.
 */
package app.codec;

public final class HolderC3 {
}
