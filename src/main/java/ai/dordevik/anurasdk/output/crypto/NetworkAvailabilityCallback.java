/*
 * Tracks network availability for a NetworkMonitor. On availability it stores the network,
 * notifies the listener, then clears the monitor's consumed flag. If any step throws, the stored
 * network is reset to null and the listener is told null. Losing a network sets the consumed flag.
 */
package ai.dordevik.anurasdk.output.crypto;

import ai.dordevik.anurasdk.output.handlers.TaggedHolder;

import android.net.ConnectivityManager;
import android.net.Network;

public final class NetworkAvailabilityCallback extends ConnectivityManager.NetworkCallback {
    public final NetworkMonitor state;
    public final TaggedHolder listener;

    public NetworkAvailabilityCallback (NetworkMonitor state, TaggedHolder listener) {
        this.state = state;
        this.listener = listener;
    }

    @Override
    public void onAvailable (Network network) {
        try {
            this.state.secondary = network;
            this.listener.onNetworkAvailable(network);
            this.state.consumed = false;
        } catch (Exception e) {
            this.state.secondary = null;
            this.listener.onNetworkAvailable(null);
        }
    }

    @Override
    public void onLost (Network network) {
        this.state.consumed = true;
    }
}
