/*
 * Empty final class; ChannelHandler casts its encode source to this type.
 */
package app.codec;

public final class SessionToken {
}
