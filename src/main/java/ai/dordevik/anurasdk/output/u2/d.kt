package ai.dordevik.anurasdk.output.u2

import ai.dordevik.anurasdk.output.Ac.U
import ai.dordevik.anurasdk.output.Ac.e
import ai.dordevik.anurasdk.output.Ac.f
import ai.dordevik.anurasdk.output.Ac.k
import ai.dordevik.anurasdk.output.Ac.u
import ai.dordevik.anurasdk.output.Ac.z
import ai.dordevik.anurasdk.output.C4.h
import ai.dordevik.anurasdk.output.C4.l
import ai.dordevik.anurasdk.output.Q3.i
import ai.dordevik.anurasdk.output.R8.B7
import ai.dordevik.anurasdk.output.R8.D7
import ai.dordevik.anurasdk.output.R8.F7
import ai.dordevik.anurasdk.output.R8.T4
import ai.dordevik.anurasdk.output.R8.U4
import ai.dordevik.anurasdk.output.R8.V4
import ai.dordevik.anurasdk.output.R8.W4
import ai.dordevik.anurasdk.output.R8.X4
import ai.dordevik.anurasdk.output.R8.Y4
import ai.dordevik.anurasdk.output.R8.o5
import ai.dordevik.anurasdk.output.R8.p5
import ai.dordevik.anurasdk.output.R8.q5
import ai.dordevik.anurasdk.output.g4.m
import ai.dordevik.anurasdk.output.l2.F
import ai.dordevik.anurasdk.output.o8.g
import ai.dordevik.anurasdk.output.o8.j
import ai.dordevik.anurasdk.output.z4.o
import ai.dordevik.anurasdk.output.z4.p
import ai.dordevik.anurasdk.output.z4.q

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.os.Build
import android.os.IBinder
import android.os.IInterface
import android.os.Parcel
import android.os.RemoteException
import android.os.SystemClock
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding

import com.midator.pulse.db.model.BloodPressure
import com.midator.pulse.db.model.Pulse
import com.midator.pulse.feature.measure.capture.ui.fragment.BloodPressureDetailFragment
import com.midator.pulse.feature.measure.capture.ui.fragment.HeartRateDetailFragment
import com.midator.pulse.feature.pulse.back.home.ui.fragment.BackCameraHomeFragment
import com.midator.pulse.feature.pulse.back.home.ui.fragment.BackHomeFragment
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.google.android.gms.internal.mlkit_vision_face_bundled.zzst

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.UnsupportedEncodingException
import java.lang.reflect.Type
import java.nio.Buffer
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.ArrayList
import java.util.Arrays
import java.util.LinkedHashSet
import java.util.Optional
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import java.util.zip.ZipInputStream

import okhttp3.ResponseBody

/**
 * Each instance plays the one role chosen by kind. Target is cast to whatever the called method
 * expects, so a method from another role throws ClassCastException.
 */
class d(@JvmField val kind: Int, @JvmField var target: Any?) : f, e, k, l, ai.dordevik.anurasdk.output.U7.b, OnChartValueSelectedListener, ai.dordevik.anurasdk.output.T7.a, ViewBinding, ai.dordevik.anurasdk.output.Q3.d, i, m, ai.dordevik.anurasdk.output.p8.b, ai.dordevik.anurasdk.output.k8.b {
    /**
     * The third argument is not stored.
     */
    constructor(kind: Int, target: Any?, extra: Any?) : this(kind, target)
    /**
     * Only the root is kept; the image and text views are dropped.
     */
    constructor(root: LinearLayout, imageView: ImageView, textView: TextView) : this(29, root)
    // Kind 28 carries no target; every other kind gets an 8-byte buffer used by b().
    constructor(kind: Int) : this(kind, if (kind == 28) null else ByteBuffer.allocate(8))
    private fun clearSlotM() {}
    private fun clearSlotN() {}
    private fun clearSlotO() {}
    private fun clearSlotP() {}
    /**
     * Each call sends the interface token and a callback binder (holder.d with code 2, holder.e
     * with code 3). Only the exception status is read from the reply, and the method returns an
     * empty string. Parcels are recycled in finally, so a RemoteException from readException still
     * frees them.
     */
    @Throws(RemoteException::class) override fun a_6(o1: Any?): Any? { val service = o1 as q?; val nullCallback: ai.dordevik.anurasdk.output.B4.b? = null; if (service == null) return null; val holder = target as h; val firstCallback = holder.d; val oaidBinder: IBinder = (service as o).a; val data: Parcel = Parcel.obtain(); val reply: Parcel = Parcel.obtain(); try { data.writeInterfaceToken("com.hihonor.cloudservice.oaid.IOAIDService"); if (firstCallback != null) data.writeStrongBinder(firstCallback) else data.writeStrongBinder(null); if (!oaidBinder.transact(2, data, reply, 0)) { p.a }; reply.readException() } finally { reply.recycle(); data.recycle() }; val secondCallback = holder.e; val data2: Parcel = Parcel.obtain(); val reply2: Parcel = Parcel.obtain(); try { data2.writeInterfaceToken("com.hihonor.cloudservice.oaid.IOAIDService"); if (secondCallback != null) data2.writeStrongBinder(secondCallback) else data2.writeStrongBinder(nullCallback); if (!oaidBinder.transact(3, data2, reply2, 0)) { p.a }; reply2.readException() } finally { reply2.recycle(); data2.recycle() }; return "" }
    /**
     * The buffer is shared, so access to it is synchronized. Position is reset to 0 before each
     * putLong; without this, a second call would overflow the 8-byte buffer. The long goes in
     * big-endian, so 1L adds 00 00 00 00 00 00 00 01 to the digest.
     */
    override fun b(bytes: ByteArray, value: Any?, digest: MessageDigest) { val longValue = value as Long; digest.update(bytes); synchronized(target as ByteBuffer) { (target as Buffer).position(0); digest.update((target as ByteBuffer).putLong(longValue).array()) } }
    /**
     * A null result becomes Optional.empty().
     */
    override fun c(o1: Any?): Any? { val body = o1 as ResponseBody?; return Optional.ofNullable((target as k).c(body)) }
    /**
     * Buckets use half-open ranges. 135 gives "131 - 140", 180 gives "161 - 180", 181 gives ">
     * 180", and anything below 90, negatives included, gives "< 90". h is set at once, while d is
     * posted asynchronously.
     */
    override fun d(position: Int) { val secondary = (target as ai.dordevik.anurasdk.output.C4.m).c_3 as ai.dordevik.anurasdk.output.I5.b; val value = ((ai.dordevik.anurasdk.output.G5.a.a.value as ArrayList<*>).get(position) as Number).toInt(); secondary.h.value = value; val kizami = if (90 <= value && value < 131) { "90 - 130" } else if (131 <= value && value < 141) { "131 - 140" } else if (141 <= value && value < 161) { "141 - 160" } else if (161 <= value && value < 181) { "161 - 180" } else if (181 <= value && value <= 2147483647) { "> 180" } else { "< 90" }; secondary.d.postValue(kizami); secondary.a() }
    override fun e(): Type? { return target as Type? }
    /**
     * The join selects only contexts that have at least one event, and distinct removes repeats
     * from contexts with several events. The list is read inside the transaction, but the calls on
     * store.c run after endTransaction. A null result from g.h throws at the !! below.
     */
    override fun execute(): Any? { val store = target as ai.dordevik.anurasdk.output.n8.h; val database: SQLiteDatabase = (store.b as g).a(); database.beginTransaction(); val contexts = try { val result = g.h(database.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", emptyArray<String>()), ai.dordevik.anurasdk.output.o8.d.a_5) as List<*>?; database.setTransactionSuccessful(); result } finally { database.endTransaction() }; for (context in contexts!!) { store.c.a(context as ai.dordevik.anurasdk.output.i8.h, 1, false) }; return null }
    override fun get(): Any { val context = (target as u).b_3 as Context; val list: List<*> = j.c; return ai.dordevik.anurasdk.output.o8.j(context, "com.google.android.datatransport.events", 4) }
    /**
     * Every kind other than 15 and 16 falls to LinearLayout, including 29 from the three-view
     * constructor.
     */
    override fun getRoot(): View { return when (kind) { 15 -> target as FrameLayout; 16 -> target as ConstraintLayout; else -> target as LinearLayout } }
    // Uses the in-process service when available, otherwise wraps the binder in a proxy.
    override fun h(binder: IBinder?): Any? { p.a; if (binder == null) { return null }; val iInterface: IInterface? = binder.queryLocalInterface("com.hihonor.cloudservice.oaid.IOAIDService"); if (iInterface != null && iInterface is q) { return iInterface }; val proxy = o(); proxy.a = binder; return proxy }
    /**
     * The 65536-byte buffer is borrowed from the pool and handed back in finally on every path.
     * The input stream is not closed here. A failure to close the output a second time is ignored.
     */
    override fun i(data: Any?, file: File, options: ai.dordevik.anurasdk.output.Q3.k): Boolean { val inp = data as InputStream; val byteArrayClass = ByteArray::class.java; val pool = target as ai.dordevik.anurasdk.output.U3.g; val buffer = pool.c(byteArrayClass, 65536) as ByteArray; var fileOutputStream: OutputStream? = null; try { fileOutputStream = FileOutputStream(file); while (true) { val read = inp.read(buffer); if (read != -1) { fileOutputStream.write(buffer, 0, read) } else { fileOutputStream.close(); break } }; return true } catch (e: IOException) { Log.isLoggable("StreamEncoder", 3); return false } finally { if (fileOutputStream != null) { try { fileOutputStream.close() } catch (e2: IOException) {} }; pool.g(buffer) } }
    /**
     * The future is returned right away; the callback enqueued on the call completes it later.
     */
    override fun j(call: z): Any { val future = ai.dordevik.anurasdk.output.Ac.h(call); call.c(ai.dordevik.anurasdk.output.u2.c(2, future)); return future }
    /**
     * A null content type is treated as JSON. For ZIP detection only the part of the URL before
     * '?' is checked, so "x.lottie?v=1" counts as ZIP. Without a cache key the stream is parsed
     * directly. With one, the stream is first written to a temp file, and that file is renamed
     * only after a parse that yields a non-null result; a failed rename is just logged.
     */
    @Throws(IOException::class) fun loadComposition(url: String, contentType: String?, cacheKey: String?, inp: InputStream): F? { val type = contentType ?: "application/json"; val cache = target as c; var result: F? = null; val extension: b; if (type.contains("application/zip") || type.contains("application/x-zip") || type.contains("application/x-zip-compressed") || url.split(Regex("\\?"))[0].endsWith(".lottie")) { ai.dordevik.anurasdk.output.x2.b.a(); extension = b.ZIP; if (cacheKey == null) { val zipInputStream = ZipInputStream(inp); result = ai.dordevik.anurasdk.output.l2.o.f(zipInputStream, null) } else { val tempFileFromResponseBody = cache.y(url, inp, extension); val zipInputStream2 = ZipInputStream(FileInputStream(tempFileFromResponseBody)); result = ai.dordevik.anurasdk.output.l2.o.f(zipInputStream2, url) } } else { ai.dordevik.anurasdk.output.x2.b.a(); extension = b.JSON; if (cacheKey == null) { result = ai.dordevik.anurasdk.output.l2.o.c(inp, null) } else { val tempFileFromResponseBody2 = cache.y(url, inp, extension); val fileInputStream = FileInputStream(tempFileFromResponseBody2.absolutePath); result = ai.dordevik.anurasdk.output.l2.o.c(fileInputStream, url) } }; if (cacheKey != null && result!!.a != null) { val fileName = c.r(url, extension, true); val file = File(cache.x(), fileName); val replace = file.absolutePath.replace(".temp", ""); val file2 = File(replace); val renamed = file.renameTo(file2); file2.toString(); ai.dordevik.anurasdk.output.x2.b.a(); if (!renamed) { ai.dordevik.anurasdk.output.x2.b.b("Unable to rename cache file " + file.absolutePath + " to " + file2.absolutePath + ".") } }; return result }
    /**
     * Negative and out-of-range indexes return "" rather than throwing. A null element is returned
     * as null.
     */
    fun getItemOrEmpty(index: Int): Any? { if (index >= 0 && index < (target as List<*>).size) { return (target as List<*>).get(index) }; return "" }
    override fun onFailure(error: Throwable) { (target as ai.dordevik.anurasdk.output.Ac.h).completeExceptionally(error) }
    override fun onNothingSelected() {}
    /**
     * Chart x is 1-based over seven slots, with the data right-aligned. With 4 records in the last
     * seven, x = 5 gives 5 - (7 - 4) - 1 = 1, the second of those four. Kinds 7 and 8 clamp this
     * index. Kind 22 and the default do not, so x must fall inside the records list or get throws.
     */
    override fun onValueSelected(entry: Entry, highlight: Highlight) { when (kind) { 7 -> { val fragment = target as BloodPressureDetailFragment; val list = fragment.getViewModel().e.value as List<BloodPressure>?; if (list != null) { val takeLast = list.takeLast(7); if (takeLast.isNotEmpty()) { val index = (entry.x.toInt() - (7 - takeLast.size) - 1).coerceIn(0, takeLast.lastIndex).also { fragment.selectedIndex = it }; val absoluteIndex = list.size - takeLast.size + index; val viewModel = fragment.getViewModel(); val selected = viewModel.f; val list2 = viewModel.d.value as List<*>?; selected.value = if (list2 != null) list2.getOrNull(absoluteIndex) as BloodPressure? else null; fragment.updateChart(list) } }; return }; 8 -> { val fragment2 = target as HeartRateDetailFragment; val value = fragment2.getViewModel().f.value as List<Pulse>?; if (value != null) { val takeLastSeven = HeartRateDetailFragment.takeLastSeven(value); if (takeLastSeven.isNotEmpty()) { fragment2.selectedHrIndex = (entry.x.toInt() - (7 - takeLastSeven.size) - 1).coerceIn(0, java.lang.Math.max(takeLastSeven.lastIndex, 0)); fragment2.updateHrChart(takeLastSeven); fragment2.updateHeartRateSummary(value, takeLastSeven[fragment2.selectedHrIndex] as Pulse) } }; return }; 22 -> { val fragment3 = target as BackCameraHomeFragment; val size = (fragment3.getHomeViewModel().i.value!! as List<*>).size; val x = entry.x.toInt() - (7 - size) - 1; val viewModel2 = fragment3.getHomeViewModel(); val selected2 = viewModel2.j; val records = viewModel2.h.value as List<*>?; selected2.postValue(if (records != null) records.get(x) as BloodPressure? else null); return }; else -> { val fragment4 = target as BackHomeFragment; val size2 = (fragment4.getPulseViewModel().e.value!! as List<*>).size; val x2 = entry.x.toInt() - (7 - size2) - 1; val viewModel3 = fragment4.getPulseViewModel(); val selected3 = viewModel3.f; val records2 = viewModel3.d.value as List<*>?; selected3.postValue(if (records2 != null) records2.get(x2) as Pulse? else null); return } } }
    /**
     * The && binds tighter than the ||, so background location moves to the normal set on API 29
     * whatever the target SDK, and on API 30 only when the target is below 30. LinkedHashSet keeps
     * the request order and drops duplicate names.
     */
    fun buildPermissionRequest(vararg permissions: String): ai.dordevik.anurasdk.output.Ba.l { val list = listOf(*permissions); val normalPermissions = LinkedHashSet<String>(); val specialPermissions = LinkedHashSet<String>(); val sdkInt = Build.VERSION.SDK_INT; val fragment = target as Fragment; val targetSdkVersion = fragment.requireContext().applicationInfo.targetSdkVersion; for (permission in list) { if (ai.dordevik.anurasdk.output.Aa.b.a.contains(permission)) { specialPermissions.add(permission); continue }; normalPermissions.add(permission) }; if (specialPermissions.contains("android.permission.ACCESS_BACKGROUND_LOCATION") && (sdkInt == 29 || sdkInt == 30 && targetSdkVersion < 30)) { specialPermissions.remove("android.permission.ACCESS_BACKGROUND_LOCATION"); normalPermissions.add("android.permission.ACCESS_BACKGROUND_LOCATION") }; if (specialPermissions.contains("android.permission.POST_NOTIFICATIONS") && sdkInt >= 33 && targetSdkVersion >= 33) { specialPermissions.remove("android.permission.POST_NOTIFICATIONS"); normalPermissions.add("android.permission.POST_NOTIFICATIONS") }; val request = ai.dordevik.anurasdk.output.Ba.l(); request.c = -1; request.h = LinkedHashSet(); request.i = LinkedHashSet(); request.j = LinkedHashSet(); request.k = LinkedHashSet(); request.l = LinkedHashSet(); request.m = LinkedHashSet(); request.n = LinkedHashSet(); val activity: FragmentActivity = fragment.requireActivity(); request.a = activity; request.b = fragment; request.e = normalPermissions; request.f = specialPermissions; return request }
    // Logs a face detection event at most once every 30 seconds per event type.
    fun logFaceDetectionEvent(options: zzst, event: q5, status: p5) { val builder = ai.dordevik.anurasdk.output.X2.d(1); if (options.c == 2) { builder.c = U4.ALL_CLASSIFICATIONS } else { builder.c = U4.NO_CLASSIFICATIONS }; if (options.b == 2) { builder.b_3 = W4.ALL_LANDMARKS } else { builder.b_3 = W4.NO_LANDMARKS }; if (options.d == 2) { builder.e = V4.ALL_CONTOURS } else { builder.e = V4.NO_CONTOURS }; if (options.a_5 == 2) { builder.d = X4.ACCURATE } else { builder.d = X4.FAST }; builder.g = options.f; builder.f = options.e; val detectorOptions = Y4(builder); val isCreate = if (event == q5.OPTIONAL_MODULE_FACE_DETECTION_CREATE) 1 else 0; val eventType = o5.TYPE_THICK; val logger = target as D7; val lastLogged = logger.i; val elapsedRealtime = SystemClock.elapsedRealtime(); if (lastLogged.get(event) == null || elapsedRealtime - (lastLogged.get(event) as Long) > TimeUnit.SECONDS.toMillis(30L)) { lastLogged.put(event, elapsedRealtime); val wrapper = ai.dordevik.anurasdk.output.C4.m(2, false); wrapper.d = eventType; val payload = ai.dordevik.anurasdk.output.Q2.a(12, false); payload.b = detectorOptions; payload.c_3 = status; wrapper.e_3 = T4(payload); val logEvent = F7(wrapper, isCreate); val versionSource = logger.e_3; val version = if (versionSource.b()) versionSource.a() as String else ai.dordevik.anurasdk.output.z8.c.c.a(logger.g); ai.dordevik.anurasdk.output.aa.j.INSTANCE.execute(B7(logger, logEvent, event, version)); return } }
    override fun toString(): String { return when (kind) { 20 -> super.toString() + "{fragment=" + (target as ai.dordevik.anurasdk.output.g4.q) + "}"; else -> super.toString() } }
    /**
     * A completed call with a non-success HTTP status fails the future here instead of going
     * through onFailure.
     */
    override fun a(call: ai.dordevik.anurasdk.output.Ac.c, response: U) { val successful = response.a.isSuccessful; val future: CompletableFuture<Any?> = target as ai.dordevik.anurasdk.output.Ac.h; if (successful) { future.complete(response.b); return }; future.completeExceptionally(ai.dordevik.anurasdk.output.A8.a(response)) }
    // Concatenates the parts below into one frame; multi-byte numbers are little-endian.
    companion object { @JvmStatic @Throws(UnsupportedEncodingException::class) fun buildFrame(code: String, value: Long, descriptor: ai.dordevik.anurasdk.output.S2.a, shortValue: Short, extra: ai.dordevik.anurasdk.output.ba.a?): d { val secureRandom: SecureRandom = ai.dordevik.anurasdk.output.R2.a.a; val version = byteArrayOf(1); val codeBytes = byteArrayOf((code[0].code and 0xff).toByte(), (code[1].code and 0xff).toByte()); val valueBytes = byteArrayOf(value.toByte(), (value shr 8).toByte(), (value shr 16).toByte(), (value shr 24).toByte(), (value shr 32).toByte(), (value shr 40).toByte(), (value shr 48).toByte(), (value shr 56).toByte()); val randomHead = ByteArray(2); ai.dordevik.anurasdk.output.R2.a.a().nextBytes(randomHead); descriptor.a(); val descriptorFirst = byteArrayOf(descriptor.a); val descriptorSecond = byteArrayOf(descriptor.b); val descriptorPayload = descriptor.c.clone(); val shortBytes = byteArrayOf(shortValue.toByte(), (shortValue.toInt() shr 8).toByte()); val randomMiddle = ByteArray(2); ai.dordevik.anurasdk.output.R2.a.a().nextBytes(randomMiddle); val empty = ByteArray(0); val terminator = byteArrayOf(0); val emptyCopy = empty.clone(); val randomTail = ByteArray(4); ai.dordevik.anurasdk.output.R2.a.a().nextBytes(randomTail); val parts = arrayOf(version, codeBytes, valueBytes, randomHead, descriptorFirst, descriptorSecond, descriptorPayload, shortBytes, randomMiddle, terminator, emptyCopy, randomTail); var length = 0; for (index in 0 until 12) { length += parts[index].size }; var joined: ByteArray? = null; var offset = 0; for (index in 0 until 12) { val part = parts[index]; if (joined == null) { joined = Arrays.copyOf(part, length); offset = part.size } else { System.arraycopy(part, 0, joined, offset, part.size); offset += part.size } }; return d(13, joined) } }
}
