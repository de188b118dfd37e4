/*
 * Combines several small interfaces in one class: bitmap allocation and recycling, a matcher for
 * strings or null, a factory for a cleanup thread, and fetching an OAID either by binding a system
 * service or by reflection. The kind given to the constructor picks the OAID path, and 9 selects
 * the service binding. toInterface wraps a service binder in a ProxyBinder, and queryIds then runs
 * two binder transactions on it to read the id and a tracking flag. The companion also starts the
 * purchase screen, optionally on top of a rebuilt back stack.
 */
package ai.dordevik.anurasdk.output.deviceid2

import ai.dordevik.anurasdk.output.allocator.Allocator
import ai.dordevik.anurasdk.output.h7.f as BaseFragment
import ai.dordevik.anurasdk.output.binding.itembinding.Matcher
import ai.dordevik.anurasdk.output.bitmappool.BitmapPool
import ai.dordevik.anurasdk.output.oaid.OaidCallback
import ai.dordevik.anurasdk.output.cleaner.EvictionHandler
import ai.dordevik.anurasdk.output.eviction.Evictor
import ai.dordevik.anurasdk.output.eviction.Marker
import ai.dordevik.anurasdk.output.idclient.IdClient
import ai.dordevik.anurasdk.output.identifier.IdentifierReflection
import ai.dordevik.anurasdk.output.login.LoginResult
import ai.dordevik.anurasdk.output.oaid.OaidFetcher
import ai.dordevik.anurasdk.output.oaidservice.OaidServiceConnection
import ai.dordevik.anurasdk.output.opendevice.OpenDeviceIdService
import ai.dordevik.anurasdk.output.opendevice.ProxyBinder
import ai.dordevik.anurasdk.output.releaser.Releaser
import ai.dordevik.anurasdk.output.uaid.UaidHolder

import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.IBinder
import android.os.Parcel
import android.os.RemoteException
import android.util.Log
import android.util.Pair

import androidx.fragment.app.FragmentActivity

import com.midator.pulse.feature.user.ui.activity.UserPurchaseActivity

import java.lang.reflect.Method

open class DeviceIdHelper(@JvmField val kind: Int) :
    Matcher,
    Allocator,
    Releaser,
    BitmapPool,
    Evictor,
    OaidFetcher {

    companion object {
        @JvmField
        var idClient: IdClient? = null
        /**
         * This shared instance has kind 16, so its fetchOaid takes the reflection path.
         */
        @JvmField
        val DEFAULT_INSTANCE = DeviceIdHelper(16)

        @JvmStatic
        fun reportUaid(uaidResult: LoginResult) {
            UaidHolder.instance.submit(uaidResult)
        }

        @JvmStatic
        fun startPurchase(context: Context, fromGuide: Boolean, vararg stacks: Class<*>) {
            // When classes are given, the last one must extend BaseFragment. The intents are
            // stacked in argument order, so the first class sits at the bottom of the back stack
            // and UserPurchaseActivity sits on top of all of them.
            if (stacks.isNotEmpty()) {
                if (BaseFragment::class.java.isAssignableFrom(stacks.last())) {
                    val taskStackBuilder = TaskStackBuilder.create(context)
                    stacks.forEach { clazz ->
                        taskStackBuilder.addNextIntent(Intent(context, clazz))
                    }
                    taskStackBuilder.addNextIntent(
                        Intent(context, UserPurchaseActivity::class.java).apply {
                            putExtra("from_guide", fromGuide)
                        })
                    taskStackBuilder.startActivities()
                } else {
                    throw IllegalArgumentException("top stack activity must extent PaymentAbilityActivity")
                }
            } else {
                // When no classes are given, the context itself must be a BaseFragment subclass,
                // and the purchase screen is started directly from it.
                if (BaseFragment::class.java.isAssignableFrom(context::class.java)) {
                    val intent = Intent(context, UserPurchaseActivity::class.java)
                    intent.putExtra("from_guide", fromGuide)
                    context.startActivity(intent)
                } else {
                    throw IllegalArgumentException("context must extent PaymentAbilityActivity")
                }
            }
        }

        @JvmStatic
        fun prepareDialog(context: FragmentActivity) {
            // Intentionally does nothing.
        }
    }

    override fun matches(value: Any?): Boolean {
        // Returns true for any String and for null, and false for every other value.
        return value is String || value == null
    }

    override fun allocateBitmap(width: Int, height: Int, config: Bitmap.Config): Bitmap {
        return Bitmap.createBitmap(width, height, config)
    }

    override fun release(value: Bitmap) {
        // After recycle the bitmap's pixels are freed, and the bitmap must not be drawn or reused.
        value.recycle()
    }

    override fun onTrimMemory(level: Int) {
        //nothing
    }

    override fun onReset() {
        //nothing
    }

    override fun fetchOaid(context: Context, callback: OaidCallback) {
        if (kind == 9) {
            // Bind to the ZUI device id service; report no id if binding fails.
            val connection = OaidServiceConnection(0, callback)
            val intent = Intent()
            intent.setClassName("com.zui.deviceidservice", "com.zui.deviceidservice.DeviceidService")
            // The flag 1 is Context.BIND_AUTO_CREATE, which creates the service if it is not
            // already running.
            if (!context.bindService(intent, connection, 1)) {
                callback.dispatchOaid(null)
            }
        } else {
            // If the provider class or instance is missing, the callback gets null. Once both
            // exist, it gets whatever the method produced, which is still null when the method is
            // missing, returns null or throws.
            try {
                var oaid: String? = null
                val clazz: Class<*>? = IdentifierReflection.providerClass
                if (clazz != null) {
                    val instance: Any? = IdentifierReflection.providerInstance
                    if (instance != null) {
                        val method: Method? = IdentifierReflection.oaidMethod
                        if (method != null) {
                            try {
                                val result = method.invoke(instance, context)
                                if (result != null) {
                                    // A result that is not a String throws ClassCastException
                                    // here; the inner catch logs it and oaid stays null.
                                    oaid = result as String
                                }
                            } catch (e: Exception) {
                                Log.e("IdentifierManager", "invoke exception!", e)
                            }
                        }
                        callback.dispatchOaid(oaid)
                        // Returning here means the null dispatch below runs only when the class or
                        // the instance is missing.
                        return
                    }
                }
                callback.dispatchOaid(null)
            } catch (e: Exception) {
                // An exception reaching here is printed and null is dispatched.
                e.printStackTrace()
                callback.dispatchOaid(null)

            }
        }

    }

    override fun toInterface(binder: IBinder?): Any? {
        val id: OpenDeviceIdService
        if (binder == null) return null
        val localInterface =
            binder.queryLocalInterface("com.uodis.opendevice.aidl.OpenDeviceIdentifierService")
        // A local interface of the expected type is returned as it is. Otherwise the binder is
        // wrapped in a ProxyBinder, whose remote field queryIds reads.
        if (localInterface != null && localInterface is OpenDeviceIdService) {
            id = localInterface
        } else {
            id = ProxyBinder().apply {
                remote = binder
            }
        }
        return id
    }

    override fun createCleaner(listener: Marker): Any? {
        val registry = CleanerRegistry()
        val callback = EvictionHandler(1)
        val queue = registry.captureQueue
        val references = registry.references
        // The registry's own queue and reference list go to both the CleanupReference and the
        // CleanerTask.
        references.add(CleanupReference(registry, queue, references, callback))
        val cleaner = CleanerTask(queue, references)
        val cleanerThread = Thread(cleaner, "MlKitCleaner")
        // Every call starts a new daemon thread, which does not keep the process alive by itself.
        cleanerThread.setDaemon(true)
        cleanerThread.start()
        return registry
    }

    override fun createSet(): Any {
        // A LinkedHashSet drops duplicates and keeps insertion order.
        return LinkedHashSet<Any>()
    }

    @Throws(RemoteException::class)
    override fun queryIds(service: Any?): Pair<String?, Boolean>? {
        if (service == null) {
            return null
        }
        // The service must be a ProxyBinder; any other object throws ClassCastException here.
        val remote = (service as ProxyBinder).remote
        var oaid: String?
        val oaidData = Parcel.obtain()
        val oaidReply = Parcel.obtain()
        // Each transaction obtains its own parcels and recycles both in finally, so they are
        // released even when transact or readException throws.
        try {
            oaidData.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService")
            remote.transact(1, oaidData, oaidReply, 0)
            // readException rethrows any exception the remote side wrote before the reply payload.
            oaidReply.readException()
            oaid = oaidReply.readString()
        } finally {
            oaidReply.recycle()
            oaidData.recycle()
        }
        var isTracktingEnable: Boolean
        val trackingData = Parcel.obtain()
        val trackingReply = Parcel.obtain()
        try {
            trackingData.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService")
            remote.transact(2, trackingData, trackingReply, 0)

            trackingReply.readException()

            // Any nonzero int reads as true, so both 1 and -1 mean enabled.
            isTracktingEnable = trackingReply.readInt() != 0
        } finally {
            trackingReply.recycle()
            trackingData.recycle()
        }
        return Pair(oaid, isTracktingEnable)
    }

    override fun allocate(width: Int, height: Int, config: Bitmap.Config): Bitmap {
        // Works the same as allocateBitmap: it returns a new mutable bitmap of the given size and
        // config.
        return Bitmap.createBitmap(width, height, config)
    }

}
