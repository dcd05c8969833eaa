/*
 * Empty final class used as the source type of WindowHandler's write.
 */
package app.codec;

public final class RequestToken {
}
