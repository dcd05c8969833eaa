/*
 * Declares a final class whose body is empty, so it keeps no state.
 */
package app.encoders;

public final class EmptyShell {}
