/*
 * Empty final class that XmlHandler's encode casts its source to.
 */
package app.codec;

public final class ResponseToken {
}
