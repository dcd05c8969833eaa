/*
 * Empty final class that serves as the source type of YamlHandler's encode.
 */
package app.codec;

public final class ProfileToken {
}
