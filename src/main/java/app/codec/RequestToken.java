/*
 * Empty final class used as the source type of WindowHandler's encode.
 */
package app.codec;

public final class RequestToken {
}
