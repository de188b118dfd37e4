/*
 * Binds and unbinds a ServiceConnectionCallback to a service. bindService first checks the
 * intent's explicit component and refuses a package marked stopped. It then binds through an
 * executor on API 29 and up when one is given, or through Context.bindService otherwise, and
 * returns the result of that call. unbindService swallows the exceptions that unbinding an unknown
 * or dead connection can raise, so calling it twice does no harm.
 */
package ai.dordevik.anurasdk.output.connection;

import ai.dordevik.anurasdk.output.platform.MiscCompat;
import ai.dordevik.anurasdk.output.wrappers.AppContext;
import ai.dordevik.anurasdk.output.multidevice.ServiceConnectionCallback;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import java.util.NoSuchElementException;
import java.util.concurrent.Executor;

public final class ConnectionTracker {
    public static volatile ConnectionTracker instance;
    public static final Object lock = new Object();

    public final void unbindService(Context context, ServiceConnectionCallback serviceConnection) {
        try {
            // Unbinding a connection that is not bound throws IllegalArgumentException, which is
            // ignored here.
            context.unbindService(serviceConnection);
        } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException unused) {
        }
    }

    public final boolean bindService(Context context, String name, Intent intent, ServiceConnectionCallback serviceConnection, Executor executor) {
        ComponentName component = intent.getComponent();
        // An intent with no explicit component skips the stopped-package check.
        if (component != null) {
            String packageName = component.getPackageName();
            "com.google.android.gms".equals(packageName);
            try {
                // 2097152 is ApplicationInfo.FLAG_STOPPED
                if ((AppContext.from(context).context.getPackageManager().getApplicationInfo(packageName, 0).flags & 2097152) != 0) {
                    Log.w("ConnectionTracker", "Attempted to bind to a service in a STOPPED package.");
                    return false;
                }
            } catch (PackageManager.NameNotFoundException unused) {
            }
        }
        if (executor == null) {
            executor = null;
        }
        // Below API 29, or with no executor, the plain Context.bindService path is taken.
        return Build.VERSION.SDK_INT >= 29 && executor != null ? MiscCompat.bindServiceWithFlags(context, intent, executor, serviceConnection) : context.bindService(intent, serviceConnection, 4225);
    }
}
