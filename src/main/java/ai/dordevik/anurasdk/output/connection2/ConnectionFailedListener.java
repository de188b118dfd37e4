/*
 * Callback that receives a ConnectionResult when a connection attempt fails.
 */
package ai.dordevik.anurasdk.output.connection2;

import com.google.android.gms.common.ConnectionResult;

public interface ConnectionFailedListener {
    void onConnectionFailed(ConnectionResult result);
}
