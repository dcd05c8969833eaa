/*
 * Empty final class that DeepCodecD1 casts its encode object to.
 */
package app.codec;

public final class HolderD3 {
}
