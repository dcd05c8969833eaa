/*
 * Empty final class with no declared fields, methods or constructors.
 */
package app.codec;

public final class XmlPlaceholder {
}
