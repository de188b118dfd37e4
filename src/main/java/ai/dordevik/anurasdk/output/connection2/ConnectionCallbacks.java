/*
 * Callback contract for a connection being established or suspended with a cause.
 */
package ai.dordevik.anurasdk.output.connection2;

public interface ConnectionCallbacks {
    void onConnected();

    void onConnectionSuspended(int cause);
}
