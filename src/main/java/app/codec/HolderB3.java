/*
 * Empty final class that ShallowCodecB1 expects as its encode object.
 */
package app.codec;

public final class HolderB3 {
}
