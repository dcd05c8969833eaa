/*
 * Empty final class with no declared members.
 */
package app.codec;

public final class HolderD2 {
}
