/*
 * Empty final class; it declares no fields or methods.
 */
package app.codec;

public final class HolderE2 {
}
