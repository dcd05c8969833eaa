/*
 * Final class with no state; instances are told apart only by identity.
 */
package app.codec;

public final class HolderD4 {
}
