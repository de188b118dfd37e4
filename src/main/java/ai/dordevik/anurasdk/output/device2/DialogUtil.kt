/*
 * Singleton that implements several provider interfaces behind one object. It covers a foreground
 * check, a repeating play-session timer, device-identifier reads through bound services, a content
 * provider and binder proxies, a rounded tip view, GIF data export, media retriever setup and
 * conversions into ByteString. startPlaySession always cancels the previous playTimer first, so at
 * most one timer started here is live. Both binder reads follow one order: write the interface
 * token, transact, call readException so remote failures surface as exceptions, read the string,
 * then recycle both parcels in finally.
 */
package ai.dordevik.anurasdk.output.device2

import ai.dordevik.anurasdk.output.binding.BinderServiceReader
import ai.dordevik.anurasdk.output.buffer.BufferFileWriter
import ai.dordevik.anurasdk.output.bytes.ByteBounds
import ai.dordevik.anurasdk.output.bytes.ByteString
import ai.dordevik.anurasdk.output.callbacks.TypedDispatcher
import ai.dordevik.anurasdk.output.callbacks2.ContextTextProvider
import ai.dordevik.anurasdk.output.component.DependencyContainer
import ai.dordevik.anurasdk.output.component.InstanceFactory
import ai.dordevik.anurasdk.output.connection.BinderServiceConnection
import ai.dordevik.anurasdk.output.deviceid2.DeviceIdDependency
import ai.dordevik.anurasdk.output.deviceid2.DeviceIdHelper
import ai.dordevik.anurasdk.output.encoder.EncodeMode
import ai.dordevik.anurasdk.output.encoder.EncodeOptions
import ai.dordevik.anurasdk.output.encoder.FileEncoder
import ai.dordevik.anurasdk.output.eventstore.ResourceHolder
import ai.dordevik.anurasdk.output.handlers.AnimatedDrawable
import ai.dordevik.anurasdk.output.hex.HexDigits
import ai.dordevik.anurasdk.output.login2.EventQueue
import ai.dordevik.anurasdk.output.media.RetrieverInitializer
import ai.dordevik.anurasdk.output.oaid.OaidReader
import ai.dordevik.anurasdk.output.report.ReportSettings
import ai.dordevik.anurasdk.output.supplier.ValueSupplier
import ai.dordevik.anurasdk.output.toast.TipViewFactory
import ai.dordevik.anurasdk.output.v4.PlaySessionReportEventTask
import ai.dordevik.anurasdk.output.zui.IDeviceidInterface
import ai.dordevik.anurasdk.output.zui.IDeviceidInterfaceProxy

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.drawable.GradientDrawable
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.IBinder
import android.os.Parcel
import android.os.ParcelFileDescriptor
import android.os.RemoteException
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.bytedance.ads.convert.BDConvert
import com.midator.pulse.PulseApplication
import com.midator.pulse.db.model.PulseFace
import com.midator.pulse.feature.pulse.front.report.ui.activity.PulseResultReportActivityNew

import java.io.File
import java.io.IOException
import java.util.ArrayDeque
import java.util.Timer

object DialogUtil : BinderServiceReader, ContextTextProvider, OaidReader, InstanceFactory,
    RetrieverInitializer, ValueSupplier, FileEncoder, TipViewFactory {

    /**
     * Returns true only when this process's own entry in the running-process list has foreground
     * or visible importance. A missing service, a null or empty list, no matching pid or any
     * Throwable all give false.
     */
    @JvmStatic
    fun Context.isAppInForeground(): Boolean {
        try {
            val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return false
            val pid = android.os.Process.myPid()
            
            // 检查应用是否在前台运行（包括可见状态）
            activityManager.runningAppProcesses?.let { runningProcesses ->
                if (runningProcesses.isNotEmpty()) {
                    for (processInfo in runningProcesses) {
                        if (processInfo.pid == pid) {
                            // IMPORTANCE_FOREGROUND: 应用在前台运行
                            // IMPORTANCE_VISIBLE: 应用可见但不在最前
                            if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND ||
                                   processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
                                return true
                            }
                        }
                    }
                }
            }
        } catch (e: Throwable) { }
        return false
    }

    @JvmField
    val eventQueue = EventQueue(1)

    @JvmField
    var enabled = true
    @JvmField
    var playTimer : Timer?= null
    @JvmField
    var playSessionId: Int = 1
    @JvmField
    var cachedText: String = ""

    /**
     * The try keeps a failing cancel from skipping the reset to null. Like startPlaySession,
     * this method holds the object's lock.
     */
    @JvmStatic
    fun cancelPlaySession() {
        synchronized(this) {
            try {
                playTimer?.cancel()
            } catch (e: Throwable) {

            }
            playTimer = null
        }
        // "Convert:PlaySession" / "cancelPlaySessionEvent": only the SDK log switch is read
        @Suppress("UNUSED_VARIABLE")
        val logEnabled = BDConvert.config.a
    }
    /**
     * Synchronized so two concurrent starts cannot each build a timer. A new Timer is created
     * every time because a cancelled Timer cannot schedule more tasks.
     */
    @Synchronized
    fun startPlaySession(waitTime: Long) {
        cancelPlaySession()

        playTimer = Timer()

        val playSessionReportEventTask = PlaySessionReportEventTask(1)

        val reportInterval = ReportSettings.interval
        // A non-positive setting falls back to 60000 ms, and a non-positive waitTime makes the
        // first run wait one full interval. Example: interval 0 and waitTime 0 give a first report
        // after 60000 ms and then one every 60000 ms. Interval 30000 and waitTime 5000 give 5000
        // ms, then one every 30000 ms.
        val interval = if (reportInterval <= 0L) 60000L else reportInterval
        val wait = if (waitTime> 0)waitTime else interval
        try {
            playTimer?.schedule(playSessionReportEventTask, wait, interval)
        } catch (e: Throwable) {
            // If scheduling throws, the new timer is cancelled and cleared, so no session is left
            // running.
            cancelPlaySession()
        }
        // "Convert:PlaySession" / "startPlaySessionEvent": only the SDK log switch is read
        @Suppress("UNUSED_VARIABLE")
        val logEnabled = BDConvert.config.a
    }


    @JvmField
    var lastEventTime = 0L
    @JvmField
    var count = 0

    /**
     * Binds to the service named by the intent action and package. If binding fails it returns
     * null without unbinding. After a successful bind it makes one transaction and returns the
     * reply's string, or null on any Exception. The outer finally always unbinds.
     */
    override fun describe(context: Context): String? {
        val connection = BinderServiceConnection(0)
        val intent = Intent("com.uodis.opendevice.OPENIDS_SERVICE")
        intent.setPackage("com.huawei.hwid")
        val bindResult = context.bindService(intent,connection,Context.BIND_AUTO_CREATE)
        if (bindResult) {
            try {
                var vaidOrOaid : String? = null
                val service = connection.obtainBinder()
                val data = Parcel.obtain()
                val reply = Parcel.obtain()
                try {
                    data.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService")
                    service.transact(1,data,reply,0)
                    reply.readException()
                    vaidOrOaid = reply.readString()
                }finally {
                    reply.recycle()
                    data.recycle()
                }
                return vaidOrOaid
            } catch (e: java.lang.Exception) {
                return null
            }finally {
                context.unbindService(connection)
            }
        }
        return null
    }

    /**
     * Answers through callback.dispatchOaid instead of a return value. It reports null when the
     * provider authority does not resolve or resolving throws. Otherwise it reports the "value"
     * column of the first row of the query. Any Exception in the query, including a null cursor
     * reaching !!, is caught and reported as null.
     */
    override fun readOaidMeizu(context: Context, callback: TypedDispatcher) {
        val provider = try {
            context.packageManager.resolveContentProvider("com.meizu.flyme.openidsdk", 0)
        } catch (e: Exception) {
            callback.dispatchOaid(null)
            return
        }
        if (provider == null) {
            callback.dispatchOaid(null)
            return
        }
        val uri = Uri.parse("content://com.meizu.flyme.openidsdk/")
        try {
            val cursor = context.contentResolver.query(uri,null,null, arrayOf("oaid"),null)
            cursor.use {
                it!!.moveToFirst()
                val oaid = it.getString(it.getColumnIndex("value"))
                callback.dispatchOaid(oaid)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            callback.dispatchOaid(null)
        }
    }


    /**
     * Builds a wrap-content TextView with centered text, a rounded translucent background and
     * elevation. Every size goes through the application's display metrics, so the view scales
     * with screen density.
     */
    override fun createTipView(application: PulseApplication): View {
        val tipView = TextView(application)
        tipView.id = android.R.id.message
        tipView.gravity = android.view.Gravity.CENTER
        tipView.setTextColor(0xEEFFFFFF.toInt())
        // applyDimension already turns 14 sp into pixels, so the size is set in px to avoid a
        // second conversion; at a scale of 2.0 this is 28 px.
        tipView.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                14f,
                application.resources.displayMetrics
            )
        )
        val horizontalPadding = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            24f,
            application.resources.displayMetrics
        ).toInt()
        val verticalPadding = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            16f,
            application.resources.displayMetrics
        ).toInt()
        // Relative padding puts the 24 dp on the start and end sides, which swap in right-to-left
        // layouts. At density 2.0 that is 48 px horizontally and 32 px vertically.
        tipView.setPaddingRelative(
            horizontalPadding,
            verticalPadding,
            horizontalPadding,
            verticalPadding
        )
        tipView.layoutParams =ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT)
        val background = GradientDrawable().apply {
            setColor(0xB3000000.toInt())
            cornerRadius = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                10f,
                application.resources.displayMetrics
            )
        }
        tipView.background = background
        tipView.z = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            3f,
            application.resources.displayMetrics
        )
        return tipView
    }

    /**
     * Follows the AIDL asInterface pattern. Null stays null, and a binder from the same process
     * returns its local IDeviceidInterface. A remote binder is wrapped in a new
     * IDeviceidInterfaceProxy that holds it as remote.
     */
    override fun asZuiInterface(binder: IBinder?): Any? {
        if (binder == null) {
            return null
        }
        val localInterface = binder.queryLocalInterface("com.zui.deviceidservice.IDeviceidInterface")
        if (localInterface is IDeviceidInterface) {
            return localInterface
        }
        val proxy = IDeviceidInterfaceProxy()
        proxy.remote = binder
        return proxy
    }

    /**
     * Takes the object returned by asZuiInterface; null gives null. The call goes through the
     * proxy's remote binder, and a RemoteException from transact reaches the caller.
     */
    @Throws(RemoteException::class)
    override fun readZuiId(iBinder: Any?): Any? {
        val deviceIdInterface = iBinder as IDeviceidInterface? ?: return null
        val proxy = deviceIdInterface as IDeviceidInterfaceProxy
        val data = Parcel.obtain()
        val reply = Parcel.obtain()
        try {
            data.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface")
            proxy.remote.transact(1,data,reply,0)
            reply.readException()
            return reply.readString()
        } finally {
            reply.recycle()
            data.recycle()
        }
    }

    override fun createQueue(): Any {
        return ArrayDeque<Any>()
    }

    /**
     * The options are ignored; every request gets EncodeMode.SOURCE.
     */
    override fun getEncodeStrategy(options: EncodeOptions): EncodeMode = EncodeMode.SOURCE

    /**
     * Writes the GIF's stored bytes straight to file instead of encoding frames. data must wrap an
     * AnimatedDrawable. An IOException gives false, while other exceptions propagate.
     */
    override fun encodeGif(data: Any?, file: File, options: EncodeOptions): Boolean {
        val drawable = (data as ResourceHolder).get() as AnimatedDrawable
        return try {
            // asReadOnlyBuffer gives its own position over the same bytes, so writing does not
            // move the decoder's buffer.
            val buffer = drawable.state.frameLoader.decoder.data.asReadOnlyBuffer()
            BufferFileWriter.write(buffer, file)
            true
        } catch (e: IOException) {
            if (Log.isLoggable("GifEncoder", 5)) {
                Log.w("GifEncoder", "Failed to encode GIF drawable data", e)
            }
            false
        }
    }

    /**
     * Each call builds a new DeviceIdHelper(0).
     */
    override fun createDecoder(container: DependencyContainer): Any? {
        @Suppress("UNUSED_VARIABLE")
        val dependency = container.get(DeviceIdDependency::class.java)
        return DeviceIdHelper(0)
    }

    /**
     * data must be a ParcelFileDescriptor. Only its raw descriptor reaches the retriever, and this
     * method does not close it.
     */
    override fun setDataSourceFd(retriever: MediaMetadataRetriever, data: Any?) {
        val fd = (data as ParcelFileDescriptor).fileDescriptor
        retriever.setDataSource(fd)
    }

    /**
     * Accepts both alphabets, '+' or '-' for 62 and '/' or '_' for 63, and skips whitespace
     * anywhere as well as trailing padding. Returns null for any other character, or when a single
     * character is left after the last full group of four.
     */
    @JvmStatic
    fun String.decodeBase64(): ByteString? {
        // Ignore trailing '=' padding and whitespace.
        var limit = length
        while (limit > 0) {
            when (this@decodeBase64[limit - 1]) {
                '=', '\n', '\r', ' ', '\t' -> limit--
                else -> {
                    break
                }
            }
        }

        // Upper bound of 6 bits per character before trimming. Example: "TWE=" trims to 3
        // characters, so 18 / 8 = 2 bytes. Whitespace inside the text can make this larger than
        // the real output.
        val decoded = ByteArray((limit * 6L / 8L).toInt())
        var byteCount = 0
        var charCount = 0
        var word = 0

        for (pos in 0 until limit) {
            val c = this[pos]
            val bits: Int
            when (c) {
                in 'A'..'Z' -> bits = c - 'A'
                in 'a'..'z' -> bits = c - 'a' + 26
                in '0'..'9' -> bits = c - '0' + 52
                '+', '-' -> bits = 62
                '/', '_' -> bits = 63
                '\n', '\r', ' ', '\t' -> continue
                else -> return null
            }

            // Append this char's 6 bits to the word.
            word = word shl 6 or bits
            charCount++

            // For every 4 chars of input, we accumulate 24 bits of output. Emit 3 bytes.
            if (charCount % 4 == 0) {
                decoded[byteCount++] = (word shr 16).toByte()
                decoded[byteCount++] = (word shr 8).toByte()
                decoded[byteCount++] = word.toByte()
            }
        }

        // Emit the bytes of a trailing partial group; a single leftover char is invalid.
        when (charCount % 4) {
            1 -> return null
            // Two leftover characters hold 12 bits, which is one byte; three hold 18 bits, which
            // is two bytes. The shift lines the bits up as in a full group. Example: "TWE" has
            // values 19, 22 and 4 with charCount 3, and word shl 6 then emits bytes 77 and 97.
            2 -> {
                word = word shl 12
                decoded[byteCount++] = (word shr 16).toByte()
            }
            3 -> {
                word = word shl 6
                decoded[byteCount++] = (word shr 16).toByte()
                decoded[byteCount++] = (word shr 8).toByte()
            }
        }

        // When skipped inner whitespace leaves the estimate larger than byteCount, the result is
        // trimmed with a copy; otherwise the array is used directly.
        if (byteCount == decoded.size) {
            return ByteString(decoded)
        }

        return ByteString(decoded.copyOf(byteCount))
    }

    /**
     * Each pair of characters becomes one byte, high digit first. An odd length fails require with
     * IllegalArgumentException. Example: digit values 1 and 15 give (1 shl 4) + 15 = 31.
     */
    @JvmStatic
    fun String.decodeHex(): ByteString {
        require(length % 2 == 0) { "Unexpected hex string: $this" }

        val result = ByteArray(length / 2)
        for (i in result.indices) {
            val d1 = HexDigits.decodeHexDigit(this[i * 2]) shl 4
            val d2 = HexDigits.decodeHexDigit(this[i * 2 + 1])
            result[i] = (d1 + d2).toByte()
        }
        return ByteString(result)
    }

    // 字符串按 UTF-8 编码为ByteString，并缓存原字符串
    @JvmStatic
    fun String.encodeUtf8(): ByteString {
        val byteString = ByteString(toByteArray())
        byteString.utf8 = this
        return byteString
    }

    // 字节数组转换为ByteString
    @JvmStatic
    fun ByteArray.toByteString(): ByteString {
        val byteCount = size
        ByteBounds.checkOffsetAndCount(size, 0, byteCount)
        // copyOfRange copies the array, so later changes to the caller's array do not reach the
        // ByteString.
        return ByteString(copyOfRange(0, byteCount))
    }

    // open activity
    @JvmStatic
    fun startReportActivity(context: android.content.Context, fromGuide: Boolean = false,bean: PulseFace?=null)
    {
        @Suppress("UNUSED_VARIABLE")
        val activity = PulseResultReportActivityNew.defaultState
        // "from_guide_key" is always set. "data_history_key" is added only when bean is non-null,
        // so the launched intent may lack it.
        val intent = Intent(context, PulseResultReportActivityNew::class.java).apply {
            putExtra("from_guide_key", fromGuide)
            bean?.let {
                putExtra("data_history_key",it)
            }
        }
        context.startActivity(intent)
    }

    @JvmField
    var prefs : SharedPreferences?= null

}
