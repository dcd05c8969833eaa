/*
 * Declares an interface with no methods, so implementing it adds no obligations.
 */
package app.encoders;

public interface MarkerListener {
}
