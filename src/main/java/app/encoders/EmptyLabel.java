/*
 * A final class with no members and only the implicit default constructor.
 */
package app.encoders;

public final class EmptyLabel {}
