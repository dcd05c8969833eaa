/*
 * Declares a final class with no fields, methods or constructors.
 */
package app.encoders;

public final class EmptyAnchor {}
