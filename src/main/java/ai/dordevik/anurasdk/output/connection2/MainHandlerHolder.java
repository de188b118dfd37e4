/*
 * Pairs a LoginHelper callback handler with a Looper, keeping only the handler as a field. MAIN
 * builds one instance on the main looper at class load.
 */
package ai.dordevik.anurasdk.output.connection2;

import android.os.Looper;

public final class MainHandlerHolder {
    public static final MainHandlerHolder MAIN = new MainHandlerHolder(new ai.dordevik.anurasdk.output.login3.LoginHelper(16), Looper.getMainLooper());
    public final ai.dordevik.anurasdk.output.login3.LoginHelper callbackHandler;

    public MainHandlerHolder(ai.dordevik.anurasdk.output.login3.LoginHelper callbackHandler, Looper looper) {
        this.callbackHandler = callbackHandler;
    }
}
