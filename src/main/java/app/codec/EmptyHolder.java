/*
 * A final class that declares no fields or methods of its own.
 */
package app.codec;

public final class EmptyHolder {}
