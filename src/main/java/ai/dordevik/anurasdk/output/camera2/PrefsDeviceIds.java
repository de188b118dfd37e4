/*
 * Reads and caches device and app identifiers: the Android ID, the app's version code and name,
 * and an OAID delivered through a callback. Each getter checks an in-memory cache first, then a
 * preferences file opened lazily and kept in the static prefs field, and only then asks the
 * system. The Android ID fetched from the system is written back to that file. fetchOaid queues
 * every waiting caller in OaidManager.callbacks, and only the caller that sets the pending flag
 * starts a lookup.
 */
package ai.dordevik.anurasdk.output.camera2;

import ai.dordevik.anurasdk.output.analytics.CallbackRunnable;
import ai.dordevik.anurasdk.output.callbacks.TypedDispatcher;
import ai.dordevik.anurasdk.output.device.OaidManager;
import ai.dordevik.anurasdk.output.pay.PayActionDispatcher;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

public abstract class PrefsDeviceIds {
    /**
     * The preferences file is opened in mode 0 (private) by whichever method needs it first and is
     * reused after that.
     */
    public static SharedPreferences prefs;

    /**
     * Returns an empty string for empty input and also when encryption throws, so the result can't
     * tell the two cases apart.
     */
    public static String encryptValue(String plaintext) {
        String encrypted = "";
        if (TextUtils.isEmpty(plaintext)) {
            return encrypted;
        }
        try {
            return AesHexUtils.encryptAesHex(plaintext);
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAndroidId(Context context) {
        String androidId = "";
        // A non-empty cached value skips both the preferences read and the system query.
        if (!TextUtils.isEmpty(DeviceInfoCache.androidId)) {
            return DeviceInfoCache.androidId;
        }
        SharedPreferences prefs2 = prefs;
        if (prefs2 == null) {
            prefs2 = context.getSharedPreferences("xh_open_id", 0);
            prefs = prefs2;
        }
        // The stored value replaces the cache and is the empty string when the key is absent.
        DeviceInfoCache.androidId = prefs2.getString("android_id", "");
        if (!TextUtils.isEmpty(DeviceInfoCache.androidId)) {
            return DeviceInfoCache.androidId;
        }
        if (context != null) {
            try {
                // If Settings.Secure gives null, the check at the end turns it into an empty
                // return value.
                DeviceInfoCache.androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
                SharedPreferences prefs3 = prefs;
                SharedPreferences prefs4 = prefs3;
                if (prefs3 == null) {
                    prefs4 = context.getSharedPreferences("xh_open_id", 0);
                    prefs = prefs4;
                }
                prefs4.edit().putString("android_id", DeviceInfoCache.androidId).apply();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (DeviceInfoCache.androidId != null) {
            androidId = DeviceInfoCache.androidId;
        }
        return androidId;
    }

    public static String getVersionCode(Application context) {
        // A null cache means no lookup yet. After the first call it holds a string, empty if the
        // lookup failed, so a failure is not retried.
        if (DeviceInfoCache.versionCode != null) {
            return DeviceInfoCache.versionCode;
        }
        try {
            // The int version code becomes text, so 42 becomes "42".
            DeviceInfoCache.versionCode = String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (Throwable th) {
        }
        if (DeviceInfoCache.versionCode == null) {
            DeviceInfoCache.versionCode = "";
        }
        return DeviceInfoCache.versionCode;
    }

    public static String getVersionName(Application context) {
        if (DeviceInfoCache.versionName != null) {
            return DeviceInfoCache.versionName;
        }
        try {
            DeviceInfoCache.versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Throwable th) {
            th.printStackTrace();
        }
        if (DeviceInfoCache.versionName == null) {
            DeviceInfoCache.versionName = "";
        }
        return DeviceInfoCache.versionName;
    }

    public static void fetchOaid(Context context, PayActionDispatcher callback) {
        if (context == null) {
            return;
        }
        // Three checks run before any lookup: the in-memory value, the preferences file, and both
        // again under OaidManager.lock, so a value stored meanwhile by another thread is seen.
        if (!TextUtils.isEmpty(OaidManager.oaid)) {
            callback.dispatch(OaidManager.oaid);
            return;
        }
        Context appContext = context.getApplicationContext();
        SharedPreferences prefs2 = prefs;
        if (prefs2 == null) {
            prefs2 = appContext.getSharedPreferences("xh_open_id", 0);
            prefs = prefs2;
        }
        OaidManager.oaid = prefs2.getString("oaid", "");
        if (!TextUtils.isEmpty(OaidManager.oaid)) {
            callback.dispatch(OaidManager.oaid);
            return;
        }
        // Every caller that reaches this point is added to the callbacks, but only the one that
        // turns pending from false to true goes on to start the lookup.
        synchronized (OaidManager.lock) {
            if (!TextUtils.isEmpty(OaidManager.oaid)) {
                callback.dispatch(OaidManager.oaid);
                return;
            }
            SharedPreferences prefs3 = prefs;
            SharedPreferences prefs4 = prefs3;
            if (prefs3 == null) {
                prefs4 = appContext.getSharedPreferences("xh_open_id", 0);
                prefs = prefs4;
            }
            OaidManager.oaid = prefs4.getString("oaid", "");
            if (!TextUtils.isEmpty(OaidManager.oaid)) {
                callback.dispatch(OaidManager.oaid);
                return;
            }
            if (!OaidManager.pending) {
                OaidManager.pending = true;
                OaidManager.callbacks.add(callback);
            } else {
                OaidManager.callbacks.add(callback);
                return;
            }
        }
        // The lookup runs outside OaidManager.lock and holds the OaidManager class monitor
        // instead.
        TypedDispatcher dispatcher = new TypedDispatcher(29, appContext);
        synchronized (OaidManager.class) {
            if (appContext == null) {
                throw new IllegalArgumentException("Context must not be null");
            } else if (!OaidManager.initialized) {
                synchronized (OaidManager.class) {
                    if (!OaidManager.initialized) {
                        try {
                            OaidManager.configHandler = OaidManager.createConfigHandler();
                        } catch (Exception e) {
                            OaidManager.configHandler = null;
                        } finally {
                            OaidManager.initialized = true;
                        }
                    }
                }
                // With a handler the query runs on OaidManager.executor; without one the
                // dispatcher gets null at once.
                if (OaidManager.configHandler != null) {
                    OaidManager.executor.execute(new CallbackRunnable(3, appContext, dispatcher));
                } else {
                    dispatcher.dispatchOaid(null);
                }
            } else if (OaidManager.configHandler != null) {
                OaidManager.executor.execute(new CallbackRunnable(3, appContext, dispatcher));
            } else {
                dispatcher.dispatchOaid(null);
            }
        }
    }

    /**
     * Opens the file the same lazy way, so once prefs is set later calls ignore their context.
     */
    public static SharedPreferences getPrefs(Context context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("xh_open_id", 0);
        }
        return prefs;
    }
}
