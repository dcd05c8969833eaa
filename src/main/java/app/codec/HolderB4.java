/*
 * Empty final class; it cannot be extended and carries no state.
 */
package app.codec;

public final class HolderB4 {
}
