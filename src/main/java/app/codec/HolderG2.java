/*
 * Empty final class; it holds no state.
 */
package app.codec;

public final class HolderG2 {
}
