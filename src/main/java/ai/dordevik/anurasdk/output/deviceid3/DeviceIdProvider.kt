/*
 * Reads device identifiers from vendor system services and gathers several unrelated interface
 * implementations in one class. describe binds to one such service, waits for its binder, asks it
 * for the id and unbinds once the bind has succeeded. fetchDeviceId picks one of two vendor paths
 * by kind and reports the id, or null on failure, through the TypedDispatcher. asDidInterface and
 * readIdFromProxy turn a raw binder into an id, either through the in-process interface or through
 * a proxy transaction. The companion holds static helpers for network type, comma-separated
 * integer parsing and package signature matching, and the remaining overrides return fixed values
 * or do nothing.
 */
package ai.dordevik.anurasdk.output.deviceid3

import ai.dordevik.anurasdk.output.binder.BinderCallback
import ai.dordevik.anurasdk.output.callbacks.TypedDispatcher
import ai.dordevik.anurasdk.output.canvas.CanvasPainter
import ai.dordevik.anurasdk.output.component.HelperFactory
import ai.dordevik.anurasdk.output.component.ServiceLocator
import ai.dordevik.anurasdk.output.connection.DeviceServiceConnection
import ai.dordevik.anurasdk.output.connectivity.NetworkType
import ai.dordevik.anurasdk.output.construct.CollectionFactory
import ai.dordevik.anurasdk.output.deviceservice.DeviceIdProxy
import ai.dordevik.anurasdk.output.deviceservice.IDeviceIdService
import ai.dordevik.anurasdk.output.dialog.DialogUtil
import ai.dordevik.anurasdk.output.db.EventSink
import ai.dordevik.anurasdk.output.idreader.IdReader
import ai.dordevik.anurasdk.output.idservice.DeviceIdInterface
import ai.dordevik.anurasdk.output.idservice.DeviceIdStub
import ai.dordevik.anurasdk.output.network.HttpSuccess
import ai.dordevik.anurasdk.output.network.ResponseParser
import ai.dordevik.anurasdk.output.oaid.BinderConnection
import ai.dordevik.anurasdk.output.oaid.DeviceSource
import ai.dordevik.anurasdk.output.options.TaskOption
import ai.dordevik.anurasdk.output.paint.PainterSource
import ai.dordevik.anurasdk.output.services.ServiceKey
import ai.dordevik.anurasdk.output.task.NetworkInfoTask
import ai.dordevik.anurasdk.output.task.RequestExecutor
import ai.dordevik.anurasdk.output.util.BinderCasts
import ai.dordevik.anurasdk.output.util.OaidFlags
import ai.dordevik.anurasdk.output.util.OaidSupport
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import android.os.IBinder
import android.os.Parcel
import android.os.RemoteException
import android.util.Log
import com.midator.pulse.request.HttpResult
import org.json.JSONObject
import java.util.TreeMap
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * kind selects the branch in fetchDeviceId: 8 takes the supplementary id service path, and every
 * other value takes the openid package path.
 */
class DeviceIdProvider(@JvmField val kind: Int) :
    IdReader,
    BinderCallback,
    EventSink,
    ResponseParser,
    HelperFactory,
    DeviceSource,
    CollectionFactory<Any>,
    PainterSource,
    CanvasPainter {

    /**
     * Returns null when the bind fails, and also when waiting for the binder, the interface cast
     * or getId throws. Because the early return comes before the try, the finally block unbinds
     * only after a successful bind.
     */
    override fun describe(context: Context): String? {
        val connection = DeviceServiceConnection(1)
        val intent = Intent().apply {
            setClassName(
                "com.samsung.android.deviceidservice",
                "com.samsung.android.deviceidservice.DeviceIdService"
            )
        }
        val bound = context.bindService(intent, connection, Context.BIND_AUTO_CREATE)
        if (!bound) return null
        return try {
            val binder = connection.awaitBinder()
            val didInterface = DeviceIdStub.asInterface(binder) as DeviceIdInterface
            didInterface.getId()
        } catch (e: Exception) {
            null
        } finally {
            context.unbindService(connection)
        }
    }

/**
 * Ignores enabled and returns the same instance.
 */
override fun withFlag(enabled: Boolean): CanvasPainter = this

override fun fetchDeviceId(context: Context, dispatcher: TypedDispatcher) {
    when (kind) {
        8 -> {
            // ASUS supplementary device id service
            val isValid = try {
                // getPackageInfo throws NameNotFoundException for a missing package, so a missing
                // package makes isValid false and the dispatcher receives null.
                context.packageManager.getPackageInfo("com.asus.msa.SupplementaryDID", 0) != null
            } catch (e: Exception) {
                false
            }
            if (!isValid) {
                dispatcher.dispatch(null)
                return
            }

            // This capacity-one queue is handed to BinderConnection, and the calling thread waits
            // on it below.
            val resultHolder = LinkedBlockingQueue<IBinder>(1)
            val connection = BinderConnection(resultHolder, 0)

            val intent = Intent("com.asus.msa.action.ACCESS_DID").apply {
                setClassName(
                    "com.asus.msa.SupplementaryDID",
                    "com.asus.msa.SupplementaryDID.SupplementaryDIDService"
                )
            }
            // Declared outside the try so the finally block unbinds only a connection that was
            // actually bound.
            var bound = false
            try {
                bound = context.bindService(intent, connection, Context.BIND_AUTO_CREATE)
                if (!bound) {
                    dispatcher.dispatch(null)
                    return
                }
                // Blocks the calling thread for up to five seconds. On timeout poll returns null,
                // and that null binder is what asInterface then receives.
                val binder = resultHolder.poll(5, TimeUnit.SECONDS)
                val oaid = BinderCasts.asInterface(
                    binder,
                    "com.asus.msa.SupplementaryDID.IDidAidlInterface",
                    3
                )
                dispatcher.dispatch(oaid)
            } catch (e: Throwable) {
                // Any throwable, including one from asInterface or from dispatch itself, ends in a
                // null dispatch.
                e.printStackTrace()
                dispatcher.dispatch(null)
            } finally {
                if (bound) {
                    try {
                        // Errors from unbinding are swallowed so they do not propagate out of
                        // fetchDeviceId.
                        context.unbindService(connection)
                    } catch (ignored: Exception) {
                    }
                }
            }
        }

        else -> {
            try {
                val packageManager = context.applicationContext.packageManager
                val supported = try {
                    val info = packageManager.getPackageInfo("com.heytap.openid", 0)
                    // From API 28 the long version code is read, and earlier releases use the int
                    // versionCode. Any installed version of at least 1 counts as supported.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        info != null && info.longVersionCode >= 1L
                    } else {
                        info != null && info.versionCode >= 1
                    }
                } catch (e: PackageManager.NameNotFoundException) {
                    e.printStackTrace()
                    false
                }

                // Set before the support check, so the flag is enabled even when null is
                // dispatched.
                OaidFlags.enabled = true

                if (!supported) {
                    dispatcher.dispatch(null)
                } else {
                    dispatcher.dispatch(OaidSupport.readOaid(context))
                }
            } catch (e: Exception) {
                // Covers failures from readOaid or dispatch. A NameNotFoundException is already
                // handled above and only yields false.
                e.printStackTrace()
                dispatcher.dispatch(null)
            }
        }
    }
}


    /**
     * No-op.
     */
    override fun createPlaceholder() {}

/**
 * Reports success without drawing anything on canvas.
 */
override fun draw(canvas: Canvas): Boolean = true

    companion object {
        @JvmField
        var primaryInstance: DeviceIdProvider? = null
        @JvmField
        var secondaryInstance: DeviceIdProvider? = null

    @JvmStatic
    fun getNetworkType(context: Context?): NetworkType {
        return try {
            // A null context passes null through to the task.
            val task = NetworkInfoTask(context?.applicationContext, 1)
            val unit = TimeUnit.SECONDS
            val info = RequestExecutor.execute(
                2,
                10L,
                unit,
                TaskOption(2),
                task,
                false,
                10L,
                unit,
                null,
                false
            ) as NetworkInfo?

            if (info != null && info.type == ConnectivityManager.TYPE_MOBILE) {
                // Maps the mobile subtype to the NetworkType entry with the same code. A subtype
                // that no entry's code matches falls back to NONE.
                NetworkType.values().firstOrNull { it.code == info.subtype } ?: NetworkType.NONE
            } else if (info != null && info.type == ConnectivityManager.TYPE_WIFI) {
                NetworkType.WIFI
            } else {
                NetworkType.NONE
            }
        } catch (e: Exception) {
            NetworkType.NONE
        }
    }

    @JvmStatic
    fun parseIntList(value: String?): java.util.ArrayList<Int>? {
        // Null input gives null. "1,2,3" gives [1, 2, 3]; "" gives []. A part with spaces such as
        // " 2" throws NumberFormatException.
        if (value?.isEmpty() == true) return java.util.ArrayList()
        // Parts are converted in order, so "1," yields an empty last part and throws
        // NumberFormatException.
        return value?.split(",")?.map { it.toInt() }?.toIntArray()?.toCollection(java.util.ArrayList())
    }

        @JvmStatic
        fun matchSignature(packageInfo: PackageInfo, vararg targets: SignatureSpec): SignatureSpec? {
            val signatures = packageInfo.signatures
            if (signatures != null) {
                // An empty signature array also takes this branch, so only a package with exactly
                // one signature can match.
                if (signatures.size != 1) {
                    Log.w("GoogleSignatureVerifier", "Package has more than one signature.")
                    return null
                }
                val bytes = SignatureBytes(signatures[0].toByteArray())
                targets.forEachIndexed { i, sig ->
                    if (sig.equals(bytes)) return targets[i]
                }
            }
            return null
        }


        // Play Store and Play services accept every trusted signature only when installed as system apps
        @JvmStatic
        fun isTrustedPackage(packageInfo: PackageInfo?): Boolean {
            var trustByDefault = true
            if (packageInfo != null) {
                val packageName = packageInfo.packageName
                if ("com.android.vending" == packageName || "com.google.android.gms" == packageName) {
                    // For these two packages, a missing applicationInfo, or one with neither
                    // system flag set, turns trustByDefault false.
                    val ai = packageInfo.applicationInfo
                    trustByDefault = ai != null &&
                        ai.flags and (ApplicationInfo.FLAG_SYSTEM or ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0
                }
            }
            // A null packageInfo or a null signatures array returns false.
            if (packageInfo != null && packageInfo.signatures != null) {
                // When trustByDefault is true, every entry of TrustedSignatures.signatures is
                // tried; otherwise only the first entry is.
                var signature = if (trustByDefault) {
                    matchSignature(packageInfo, *TrustedSignatures.signatures)
                } else {
                    matchSignature(packageInfo, TrustedSignatures.signatures[0])
                }
                if (signature != null) {
                    return true
                }
            }
            return false
        }
    }

    override fun asDidInterface(binder: IBinder?): Any? {
        // A null binder gives null. Otherwise the in-process implementation is returned when
        // queryLocalInterface finds one for the descriptor, and any other binder is wrapped in a
        // new DeviceIdProxy for remote calls.
        return if (binder == null) {
            null
        } else {
            val iface = binder.queryLocalInterface("com.samsung.android.deviceidservice.IDeviceIdService")
            if (iface != null && iface is IDeviceIdService) {
                iface
            } else {
                DeviceIdProxy().also { (it as DeviceIdProxy).binder = binder }
            }
        }
    }

    override fun parseResponse(code: Int, body: String): HttpResult {
        // Wraps every status code, error codes included, unchanged in HttpSuccess.
        return HttpSuccess(code, body)
    }

    override fun createHelper(locator: ServiceLocator): Any? {
        // Returns a new DialogUtil on each call.
        val key = locator.get(ServiceKey::class.java)
        val x = DialogUtil()

        return  x
    }

    override fun createDefault(): Any {
        // Each call returns a new empty TreeMap, so keys put into it must be mutually comparable
        // by natural order.
        return TreeMap<Any, Any>()
    }

    /**
     * Discards the code.
     */
    override fun onCode(code: Int) {}

    // Transaction 1 of the device id service returns the id as a string
    @Throws(RemoteException::class)
    override fun readIdFromProxy(proxy: Any?): String? {
        // A null argument, or any argument that is not a DeviceIdProxy, makes this cast throw.
        val proxyObj = proxy as DeviceIdProxy
        // Both parcels come from the pool and are recycled in finally, even if transact or
        // readException throws.
        val data = Parcel.obtain()
        val reply = Parcel.obtain()
        return try {
            data.writeInterfaceToken("com.samsung.android.deviceidservice.IDeviceIdService")
            proxyObj.binder.transact(1, data, reply, 0)
            // Rethrows an exception that the service wrote into the reply, before the string is
            // read.
            reply.readException()
            reply.readString()
        } finally {
            reply.recycle()
            data.recycle()
        }
    }

    /**
     * Ignores the JSON.
     */
    override fun onJson(json: JSONObject) {}

    /**
     * No-op.
     */
    override fun onReset() {}

}
