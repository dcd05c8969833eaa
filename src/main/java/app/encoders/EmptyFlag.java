/*
 * A final class with an empty body; nothing can extend it.
 */
package app.encoders;

public final class EmptyFlag {}
