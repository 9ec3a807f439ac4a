package app.api.internal;

 /**
  * Receives connect and suspend events for a client connection.
  */
 public interface ConnectionListener {

    /**
     * Called when the client is connected.
     */
     void onConnected();

    /**
     * Called when the client is temporarily in a disconnected state.
     *
     * @param cause The reason for the disconnection.
     */
     void onConnectionSuspended(int cause);
}
