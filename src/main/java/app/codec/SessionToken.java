/*
 * Empty final class; ChannelHandler casts its write source to this type.
 */
package app.codec;

public final class SessionToken {
}
