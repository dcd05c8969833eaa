/*
 * Empty final class with no fields or methods, only the implicit constructor.
 */
package app.codec;

public final class ChannelPlaceholder {
}
