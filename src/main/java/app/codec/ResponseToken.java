/*
 * Empty final class that XmlHandler's write casts its source to.
 */
package app.codec;

public final class ResponseToken {
}
