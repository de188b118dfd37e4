/*
 * Declares a client whose connection can be started, stopped and queried for its state. It also
 * reports its version, available Feature array and package name. It takes an endpoint, request
 * callbacks and client settings, and connects with a request plus a set of implicit scopes.
 */
package ai.dordevik.anurasdk.output.connection2;

import ai.dordevik.anurasdk.output.client.ConnectionRequest;
import ai.dordevik.anurasdk.output.client.RequestCallbacks;
import ai.dordevik.anurasdk.output.db.ClientSettings;

import com.google.android.gms.common.Feature;

import java.util.Set;

public interface ConnectionClient {
    boolean isConnected();

    boolean isConnecting();

    void connect();

    void disconnect();

    int getClientVersion();

    Feature[] getAvailableFeatures();

    String getPackageName();

    boolean isAvailable();

    void setEndpoint(String endpoint);

    void setRequestCallbacks(RequestCallbacks callbacks);

    void setClientSettings(ClientSettings clientSettings);

    void connectWith(ConnectionRequest request, Set implicitScopes);

    Set getScopes();
}
