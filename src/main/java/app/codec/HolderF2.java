/*
 * Empty final class with no declared fields or methods.
 */
package app.codec;

public final class HolderF2 {
}
