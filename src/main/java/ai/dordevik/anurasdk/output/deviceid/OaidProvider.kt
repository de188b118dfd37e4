/*
 * Retrieves device advertising identifiers through content providers, a system property and a
 * message-driven worker thread, and implements a set of small SDK factory and helper interfaces.
 * The companion object holds process-wide state: getInstance creates the singleton, then once
 * creates the database, the SQL handler thread and the identifier-support flag. fetchIdentifier
 * must run after that setup, because it posts to workHandler and blocks on lock for up to 2 s. The
 * instance methods are mostly independent of each other: provider queries, a one-time launch
 * event, divider offset math for grids, upload response parsing and factories for executors, maps,
 * clocks and SHA-256 digests.
 */
package ai.dordevik.anurasdk.output.deviceid

import ai.dordevik.anurasdk.output.oaid.OaidSupplier
import ai.dordevik.anurasdk.output.oaid.OaidInfo
import ai.dordevik.anurasdk.output.executor.SerialExecutor
import ai.dordevik.anurasdk.output.binding.OaidResult
import ai.dordevik.anurasdk.output.component.AppDatabase
import ai.dordevik.anurasdk.output.component.Dependencies
import ai.dordevik.anurasdk.output.component.InstanceFactory
import ai.dordevik.anurasdk.output.async.OaidFetcher
import ai.dordevik.anurasdk.output.camera2.DeviceState
import ai.dordevik.anurasdk.output.network.ResponseParser
import ai.dordevik.anurasdk.output.grid.Grid
import ai.dordevik.anurasdk.output.grid.Divider
import ai.dordevik.anurasdk.output.grid.Side
import ai.dordevik.anurasdk.output.db.TimeSource
import ai.dordevik.anurasdk.output.db.ContextHolder
import ai.dordevik.anurasdk.output.observer.EventObserver
import ai.dordevik.anurasdk.output.provider.ObjectProvider
import ai.dordevik.anurasdk.output.callbacks2.ContextTextProvider
import ai.dordevik.anurasdk.output.cache.MapFactory
import ai.dordevik.anurasdk.output.crypto.DigestFactory
import ai.dordevik.anurasdk.output.db.EventSink
import ai.dordevik.anurasdk.output.worker.SqlWorkHandler
import ai.dordevik.anurasdk.output.config.SdkConfig
import ai.dordevik.anurasdk.output.v4.ReportEvent
import ai.dordevik.anurasdk.output.repository.SourceRepository
import ai.dordevik.anurasdk.output.source.DataSource
import ai.dordevik.anurasdk.output.hash.DigestHasher
import ai.dordevik.anurasdk.output.network.HttpFailure
import ai.dordevik.anurasdk.output.network.HttpSuccess
import ai.dordevik.anurasdk.output.measurement.PresignResult
import ai.dordevik.anurasdk.output.callbacks.TypedDispatcher

import android.content.ContentProviderClient
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.HandlerThread
import android.os.RemoteException
import android.os.SystemClock
import android.telephony.TelephonyManager
import android.util.Log

import com.midator.pulse.request.HttpResult

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors

import kotlin.math.roundToInt

import org.json.JSONObject

class OaidProvider
    : OaidSupplier,
    ContextTextProvider, OaidFetcher, ResponseParser, ObjectProvider, InstanceFactory, MapFactory, TimeSource,
    EventObserver, DigestFactory, EventSink {

    companion object {
        lateinit var workHandler: SqlWorkHandler
        var identifierSupported = false
        var cachedId: String? = null
        var pendingId: String? = null
        lateinit var sqlThread: HandlerThread
        var appContext: Context? = null
        /**
         * Volatile, so the unsynchronized null check in getInstance sees a database published by
         * another thread; the check inside the lock stops a second setup.
         */
        @Volatile
        var database: AppDatabase? = null
        @Volatile
        var instance: OaidProvider? = null
        val lock = Any()
        /**
         * Guarded by the Companion monitor in reportLaunchEvent, so launch_app is reported at most
         * once per process.
         */
        var launched = false
        lateinit var sdkConfig: SdkConfig
        val shared = OaidProvider()

        fun getInstance(context: Context): OaidProvider? {
            if (instance == null) {
                synchronized(OaidProvider::class.java) {
                    appContext = context.applicationContext
                    instance = OaidProvider()
                }
            }
            if (database == null) {
                synchronized(OaidProvider::class.java) {
                    if (database != null) return instance
                    appContext = context.applicationContext
                    // Starts the thread before building the handler, because sqlThread.looper is
                    // only usable after start().
                    sqlThread = HandlerThread("SqlWorkThread")
                    sqlThread.start()
                    // Every fetchIdentifier call needs this lateinit handler; calling it before
                    // getInstance throws UninitializedPropertyAccessException.
                    workHandler = SqlWorkHandler(sqlThread.looper, 5, false)
                    val newDatabase = AppDatabase()
                    newDatabase.appContext = appContext
                    database = newDatabase
                    checkIdentifierSupport()
                }
            }
            return instance
        }

        fun checkIdentifierSupport() {
            val value: String? = try {
                // Reads the hidden SystemProperties.get(key, default) by reflection; an absent key
                // yields "unknown", and any failure falls back to "0".
                val systemProperties = Class.forName("android.os.SystemProperties")
                systemProperties.getMethod("get", String::class.java, String::class.java)
                    .invoke(systemProperties, "persist.sys.identifierid.supported", "unknown") as String?
            } catch (e: Exception) {
                e.printStackTrace()
                "0"
            } catch (t: Throwable) {
                "0"
            }
            // Only the exact string "1" marks identifiers as supported; "0", "unknown" and null
            // all leave it false.
            identifierSupported = "1" == value
        }

        /** 向工作线程请求标识符，最多等待 2 秒 */
        fun fetchIdentifier(type: Int) {
            // Holding lock both serializes requests and makes the later wait legal; Object.wait
            // releases the monitor, so another thread can enter lock and call notify while this
            // one waits.
            synchronized(lock) {
                workHandler.obtainMessage().let {
                    it.what = 11
                    Bundle().apply {
                        putInt("type", type) //1 = VAID, 2 = AAID
                        if (type == 1 || type == 2) {
                            putString("appid", null)
                        }
                        it.data = this
                    }
                    workHandler.sendMessage(it)
                }
                // Uptime is recorded so a wake-up before the timeout can be told apart from a full
                // 2000 ms expiry.
                val currentTime = SystemClock.uptimeMillis()
                try {
                    (lock as Object).wait(2000)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
                // On timeout no branch runs and pendingId keeps its value; otherwise only type 0
                // moves pendingId into cachedId, and types 1, 2 and 4 just clear it.
                if (SystemClock.uptimeMillis() - currentTime < 2000) {
                    when (type) {
                        0 -> {
                            cachedId = pendingId
                            pendingId = null
                        }
                        1 -> pendingId?.apply {
                            pendingId = null
                        } ?: Log.e("VMS_IDLG_SDK_Client", "get vaid failed")
                        2 -> {
                            pendingId?.apply {
                                pendingId = null
                            } ?: Log.e("VMS_IDLG_SDK_Client", "get aaid failed")
                            pendingId = null
                        }
                        4 -> pendingId = null
                    }
                }
            }
        }

        var lastInstance: OaidProvider? = null

    }

    override fun getOaid(context: Context): OaidInfo {
        val result: OaidInfo = OaidResult()
        // A null client, meaning no such provider, leaves bundle null and the result keeps its
        // defaults.
        var client: ContentProviderClient? = null
        var bundle: Bundle? = null
        try {
            client =
                context.contentResolver.acquireUnstableContentProviderClient(Uri.parse("content://com.pico.idprovider"))
            bundle = client?.call("request_oaid", null, null)
        } catch (e: RemoteException) {
            e.printStackTrace()
        } finally {
            // The client is closed in finally so it is released whether call succeeds or throws;
            // only RemoteException is caught here.
            if (client != null) client.close()
        }
        if (bundle != null) {
            result.oaid = bundle.getString("oaid", null)
            // A missing key gives forbidden false and a null oaid.
            result.forbidden = bundle.getBoolean("forbidden", false)
        }
        return result
    }

    override fun isSupported(context: Context): Boolean {
        return true
    }

    override fun getOaidAsync(context: Context, callback: TypedDispatcher) {
        var id: String? = null
        // Below API 29 the provider is not queried and the callback gets null straight away.
        if (Build.VERSION.SDK_INT >= 29) {
            try {
                val r = context.contentResolver
                val u = Uri.parse("content://cn.nubia.identity/identity")
                val p = r.acquireContentProviderClient(u)
                    ?: throw NullPointerException("ContentProviderClient is null")
                // The client is closed on each path: after a throwing call, on a null bundle and
                // after a successful call.
                val b = try { p.call("getOAID", null, null) } catch (e: Exception) { p.close(); throw e }
                    ?: run {
                        p.close()
                        throw NullPointerException("OAID query failed: bundle is null")
                    }
                p.close()
                // Only a code of 0 counts as success; a missing code reads as -1 and leaves id
                // null.
                if (b.getInt("code", -1) == 0) id = b.getString("id")
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
            // Exceptions are printed and swallowed, so the callback always runs, getting null on
            // any failure.
            callback.dispatchOaid(id)
        } else callback.dispatchOaid(null)
    }

    /**
     * 发送 launch_app 事件
     */
    @Synchronized
    fun reportLaunchEvent() {
        // The instance @Synchronized lock does not cover other instances, so the flag is checked
        // under the Companion monitor.
        synchronized(Companion) {
            if (launched) return
            launched = true
        }
        val event = ReportEvent("launch_app", 0)
        event.eventVersion = "2"
        event.params = null
        event.report("Convert:EventReporterV2")
    }

    override fun get(): Any {
        // Each call builds a new single-thread executor, so every returned SerialExecutor runs its
        // tasks on its own thread.
        return SerialExecutor(Executors.newSingleThreadExecutor())
    }

    fun getNetworkOperator2(): String {
        val context = ContextHolder.appContext
        // The operator string is cached in DeviceState; after a failed lookup it becomes "", which
        // is not null, so the lookup is not retried.
        if (DeviceState.networkOperator == null) {
            try {
                val telephonyManager =
                    context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                DeviceState.networkOperator = telephonyManager.networkOperator
            } catch (t: Throwable) {
                t.printStackTrace()
            }
            if (DeviceState.networkOperator == null) {
                DeviceState.networkOperator = ""
            }
        }
        return DeviceState.networkOperator
    }

    fun getDividerOffset(
        gridParams: Grid,
        dividerParams: Divider,
        dividerSide: Side,
        boundaryOffset: Int
    ): Int {
        // Cells on any grid edge take the full boundary offset.
        if (dividerParams.isFirstRow() || dividerParams.isLastRow() || dividerParams.isFirstColumn() || dividerParams.isLastColumn()) {
            return boundaryOffset
        }
        if (gridParams.orientation.isVertical() && dividerSide
            == Side.TOP) {
            return 0
        }
        // For a vertical grid TOP gives 0 and BOTTOM gives the full offset, and for a horizontal
        // grid START gives 0 and END the full offset, so only the sides across the orientation
        // reach the span math below.
        val edges = gridParams.orientation
        if (edges.isVertical() && dividerSide
            == Side.BOTTOM) {
            return boundaryOffset
        }
        if (edges.isHorizontal() && dividerSide
            == Side.START) {
            return 0
        }
        if (edges.isHorizontal() && dividerSide
            == Side.END) {
            return boundaryOffset
        }
        val roundToPx: Int = when (dividerSide) {
            Side.TOP, Side.START -> dividerParams.spanIndex()
            Side.BOTTOM, Side.END -> dividerParams.spanIndex() - 1
        }
        val space = gridParams.spanCount
        // Example: boundaryOffset 10 and spanCount 3 give cellWidth 3.333 and otherOffset 6.667;
        // START at spanIndex 1 gives 3.333, which rounds to 3, and END at spanIndex 1 gives 6.667,
        // which rounds to 7.
        val cellWidth: Float = boundaryOffset.toFloat() / space
        val otherOffset = (space - 1) * cellWidth
        val myOffset: Float = when (dividerSide) {
            Side.TOP, Side.START -> roundToPx * cellWidth
            Side.BOTTOM, Side.END -> otherOffset - cellWidth * roundToPx
        }
        // Exact halves are split by side: with boundaryOffset 3 and spanCount 2, cellWidth is 1.5,
        // so START at spanIndex 1 gets 1 and END at spanIndex 1 gets 2, and the pair still adds up
        // to 3.
        return if (myOffset == ((myOffset.toInt() * 2 + 1).toFloat() / 2)) {
            if (dividerSide == Side.TOP
                || dividerSide == Side.START) {
                myOffset.toInt()
            } else {
                myOffset.toInt() + 1
            }
        } else {
            myOffset.roundToInt()
        }
    }

    override fun parseUploadResult(type: Int, body: String): HttpResult {
        // JSONObject throws JSONException on a body that is not valid JSON, and that exception is
        // not caught here.
        val json = JSONObject(body)
        // A missing ret reads as -1 and any value other than 200 becomes a failure carrying that
        // code.
        val code = json.optInt("ret", -1)
        if (code != 200) return HttpFailure(code)
        val result = json.optJSONObject("result") ?: return HttpFailure(100401).apply {
            message = "result object is null"
        }
        val presignedUrl = result.optString("presignedUrl", "")
        // fileUrl may be empty; only a blank presignedUrl is rejected.
        val fileUrl = result.optString("fileUrl", "")
        if (presignedUrl.isBlank()) return HttpFailure(100401).apply {
            message = "presignedUrl is blank"
        }
        return HttpSuccess(type, PresignResult(presignedUrl, fileUrl))
    }

    /**
     * @param context The context used for the query.
     * @return The unique identifier after query or null.
     */
    override fun describe(context: Context?): String? {
        if (context == null) return null
        val uri = Uri.parse("content://cn.nubia.provider.deviceid.dataid/oaid")
        // Only the first row is read, from the device_ids_grndid column; a null cursor or an empty
        // result returns null.
        val cursor = context.contentResolver.query(uri, null, null, null, null)
        var id: String? = null
        cursor?.apply {
            if (moveToNext()) {
                val DEVICE_IDS_GRNDID = "device_ids_grndid"
                id = getString(getColumnIndex(DEVICE_IDS_GRNDID))
            }
            close()
        }
        return id
    }

    override fun createProvider(injector: Dependencies): Any =
        SourceRepository(
            injector.resolve(DataSource::class.java))

    override fun createConcurrentMap(): Any = ConcurrentHashMap<Any, Any>()

    override fun currentTimeMillis(): Long = System.currentTimeMillis()

    override fun createSha256Digest(): Any {
        try {
            return DigestHasher(
                MessageDigest
                .getInstance("SHA-256"))
        } catch (e: NoSuchAlgorithmException) {
            // The checked NoSuchAlgorithmException is rethrown unchecked, so callers need no try
            // block.
            throw RuntimeException(e)
        }
    }
}
