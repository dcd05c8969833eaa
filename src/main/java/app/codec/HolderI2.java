/*
 * Empty final class that ChainedCodecB0 expects as its encode object.
 */
package app.codec;

public final class HolderI2 {
}
