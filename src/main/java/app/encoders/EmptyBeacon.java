/*
 * Declares a final class with no members, so instances carry no state.
 */
package app.encoders;

public final class EmptyBeacon {}
