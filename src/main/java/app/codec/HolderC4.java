/*
 * Empty final class; its instances differ only by identity.
 */
package app.codec;

public final class HolderC4 {
}
