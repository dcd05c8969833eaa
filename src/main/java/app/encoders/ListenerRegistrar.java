/*
 * Declares one method for registering a MarkerListener.
 */
package app.encoders;

public interface ListenerRegistrar {
   void register(MarkerListener listener);
}
