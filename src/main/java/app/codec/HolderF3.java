/*
 * Empty final class that DirectCodecF1 expects as its encode object.
 */
package app.codec;

public final class HolderF3 {
}
