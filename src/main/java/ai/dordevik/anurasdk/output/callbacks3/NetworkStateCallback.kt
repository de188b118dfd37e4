/*
 * Forwards ConnectivityManager network events to one of four kinds of owner. For the fragment,
 * availability is stored in networkAvailable, and a NetworkUpdateRunnable runs on the UI thread
 * unless the fragment is stopped. Kind 1 posts a ConnectionRunnable carrying the new connectivity
 * to a main-thread handler. The remaining kinds call the base method and then set a boolean on a
 * NetworkStateHolder or a SharedLoginState.
 */
package ai.dordevik.anurasdk.output.callbacks3

import ai.dordevik.anurasdk.output.network.NetworkStateHolder
import ai.dordevik.anurasdk.output.login2.SharedLoginState
import ai.dordevik.anurasdk.output.connection.ConnectionRunnable
import ai.dordevik.anurasdk.output.threading.MainThreadHandler
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

// kind selects which owner obj is and how its connectivity state is updated
class NetworkStateCallback(val kind: Int, val obj: Any) : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        when (kind) {
            0 -> {
                val self = obj as FrontCameraMeasureFragment2
                self.networkAvailable = true
                // Network callbacks arrive on a ConnectivityManager thread, so view work goes
                // through runOnUiThread. If activity is null because the fragment is detached, the
                // update is dropped while the flag still changes.
                if (!self.stopped) {
                    self.activity?.runOnUiThread(NetworkUpdateRunnable(self, 1))
                }
            }
            1 -> {
                MainThreadHandler.instance().post(ConnectionRunnable(this, true))
            }
            2 -> {
                super.onAvailable(network)
                (obj as NetworkStateHolder).connected = true
            }
            else -> {
                // Every kind other than 0, 1 or 2 lands here, and if obj is not a SharedLoginState
                // the cast throws.
                super.onAvailable(network)
                (obj as SharedLoginState).enabled = true
            }
        }
    }

    override fun onLost(network: Network) {
        when (kind) {
            0 -> {
                val self = obj as FrontCameraMeasureFragment2
                self.networkAvailable = false
                if (!self.stopped) {
                    self.activity?.runOnUiThread(NetworkUpdateRunnable(self, 0))
                }
            }
            1 -> {
                MainThreadHandler.instance().post(ConnectionRunnable(this, false))
            }
            2 -> {
                super.onLost(network)
                (obj as NetworkStateHolder).connected = false
            }
            else -> {
                super.onLost(network)
                (obj as SharedLoginState).enabled = false
            }
        }
    }

    override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
        when (kind) {
            0 -> {
                // Only Wi-Fi or cellular transports count, so a capability change on any other
                // transport leaves the flag unchanged.
                if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                    || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                ) {
                    val self = obj as FrontCameraMeasureFragment2
                    // This guard stops repeated capability callbacks from posting duplicate
                    // updates. For example, once onAvailable has set the flag to true, a later
                    // capability change for the same network posts nothing.
                    if (!self.networkAvailable) {
                        self.networkAvailable = true
                        if (!self.stopped) {
                            self.activity?.runOnUiThread(NetworkUpdateRunnable(self, 2))
                        }
                    }
                }
            }
            else -> {
                super.onCapabilitiesChanged(network, networkCapabilities)
            }
        }
    }
}
