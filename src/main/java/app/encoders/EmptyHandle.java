/*
 * Declares a final, empty class that holds no state of its own.
 */
package app.encoders;

public final class EmptyHandle {}
