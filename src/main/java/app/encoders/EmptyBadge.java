/*
 * A final, memberless class: it cannot be subclassed and holds no state.
 */
package app.encoders;

public final class EmptyBadge {}
