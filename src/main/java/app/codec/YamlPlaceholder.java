/*
 * Empty final class; nothing is declared beyond the implicit constructor.
 */
package app.codec;

public final class YamlPlaceholder {
}
