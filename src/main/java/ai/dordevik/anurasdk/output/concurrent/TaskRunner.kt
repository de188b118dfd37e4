/*
 * Runs one small job chosen by the integer kind, using the two untyped slots first and second as
 * that job's inputs; run() casts them to whatever the chosen branch expects. The jobs are
 * unrelated: delivering a finished future to a callback, failing a continuation, filling a
 * provider or collector, a web-socket writer thread, connection-pool eviction, reference-queue
 * cleanup, toast display, carrier lookup and connection-result handling. The web-socket writer
 * branch calls writeLoop first and then closeSocket in a finally block. toString gives a built
 * report string for kind 0 and the default string for every other kind.
 */
package ai.dordevik.anurasdk.output.concurrent

import ai.dordevik.anurasdk.output.components.Collector
import ai.dordevik.anurasdk.output.components.Provider
import ai.dordevik.anurasdk.output.components.ProviderState
import ai.dordevik.anurasdk.output.components.ToastRequest
import ai.dordevik.anurasdk.output.inject.Value
import ai.dordevik.anurasdk.output.internal.FailedFuture
import ai.dordevik.anurasdk.output.tasks.Pending
import ai.dordevik.anurasdk.output.tasks.SyncHolder
import ai.dordevik.anurasdk.output.tasks.TaskHandle
import ai.dordevik.anurasdk.output.binding.HealthTipsBinding
import ai.dordevik.anurasdk.output.coroutine.SuspendingContinuation
import ai.dordevik.anurasdk.output.camera2.Futures
import ai.dordevik.anurasdk.output.camera2.Logs
import ai.dordevik.anurasdk.output.camera2.ResultFormatter
import ai.dordevik.anurasdk.output.camera2.Snapshot
import ai.dordevik.anurasdk.output.crypto.NetworkMonitor
import ai.dordevik.anurasdk.output.handlers.TaggedHolder
import ai.dordevik.anurasdk.output.device.ClientReference
import ai.dordevik.anurasdk.output.deviceid2.DeviceIdHelper
import ai.dordevik.anurasdk.output.toast.ActivityToast
import ai.dordevik.anurasdk.output.toast.ActivityTracker
import ai.dordevik.anurasdk.output.toast.ApiTwentyFiveToast
import ai.dordevik.anurasdk.output.toast.DefaultToast
import ai.dordevik.anurasdk.output.toast.NotificationToast
import ai.dordevik.anurasdk.output.toast.ToastHolder
import ai.dordevik.anurasdk.output.toastbase.ToastConfig
import ai.dordevik.anurasdk.output.toastbase.ToastView
import ai.dordevik.anurasdk.output.connection.Connection
import ai.dordevik.anurasdk.output.connection.ConnectionPool
import ai.dordevik.anurasdk.output.websocket.WebSocketWriter
import ai.dordevik.anurasdk.output.multidevice.Account
import ai.dordevik.anurasdk.output.multidevice.Errors
import ai.dordevik.anurasdk.output.activity.ActivityCallback
import ai.dordevik.anurasdk.output.activity.ActivityRequest
import ai.dordevik.anurasdk.output.config.AppConfig
import ai.dordevik.anurasdk.output.config.Task
import ai.dordevik.anurasdk.output.stats.PrefChecker
import ai.dordevik.anurasdk.output.stats.RecordPrefs
import ai.dordevik.anurasdk.output.stats.Reporter
import ai.dordevik.anurasdk.output.executor.ExecutorRunner
import ai.dordevik.anurasdk.output.mlkit.MlKitException
import ai.dordevik.anurasdk.output.login.CarrierEntry
import ai.dordevik.anurasdk.output.login.LoginCodes
import ai.dordevik.anurasdk.output.login.LoginResult
import ai.dordevik.anurasdk.output.db.Subscription
import ai.dordevik.anurasdk.output.api.ConnectionCallback
import ai.dordevik.anurasdk.output.api.ConnectionKey
import ai.dordevik.anurasdk.output.api.ConnectionRegistry
import ai.dordevik.anurasdk.output.connection2.ConnectionClient
import ai.dordevik.anurasdk.output.v4.ReportBuilder
import com.alipay.tscenter.biz.rpc.report.general.DataReportService
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult
import com.midator.pulse.feature.user.ui.fragment.SubProductsFragment
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.Scope
import android.app.Activity
import android.app.NotificationManager
import android.app.job.JobParameters
import android.content.Context
import android.os.Build
import android.os.ConditionVariable
import android.os.StrictMode
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.core.widget.NestedScrollView
import java.io.IOException
import java.io.PrintWriter
import java.io.StringWriter
import java.lang.ref.ReferenceQueue
import java.lang.ref.WeakReference
import java.lang.reflect.InvocationTargetException
import java.nio.ByteBuffer
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.atomic.AtomicLong
import kotlin.coroutines.intrinsics.intercepted

/**
 * kind selects the branch in run() and toString(). Any kind outside 0 to 18 falls through to the
 * last branch, which expects a ConnectionResult in first and a Subscription in second.
 */
class TaskRunner(val kind: Int, val first: Any?, val second: Any?) : Runnable {

    // Takes its arguments in reverse order; the flag only tells this overload apart.
    constructor(second: Any?, first: Any?, kind: Int, marker: Boolean) : this(kind, first, second)

    /**
     * Builds a kind 13 runner whose first slot is a fresh empty list. The eviction branch uses
     * that list as scratch space and clears it before and after each pass, so the same instance
     * can run again.
     */
    constructor(pool: ConnectionPool) : this(13, ArrayList<Connection>(), pool)

    /**
     * Closes the writer's socket if it has one. An IOException from close goes to onWebsocketError
     * with first as the source, so this path also needs a WebSocketWriter in first.
     */
    fun closeSocket() {
        val client = this.second as WebSocketWriter
        try {
            if (client.socket != null) {
                client.socket.close()
                return
            }
        } catch (e: IOException) {
            client.onWebsocketError(this.first as WebSocketWriter, e)
        }
    }

    /**
     * Blocks on the outgoing queue and writes each buffer to the stream, flushing after every
     * buffer, until the thread is interrupted. IOExceptions from the stream leave this method,
     * including those thrown while draining, and the caller reports them.
     */
    @Throws(IOException::class)
    fun writeLoop() {
        val client = this.second as WebSocketWriter
        try {
            while (!Thread.interrupted()) {
                // take() waits until a buffer is queued. The limit, not the capacity, bounds what
                // is written: a 4096-byte array with limit 120 sends 120 bytes.
                val buffer = client.engine.outQueue.take() as ByteBuffer
                client.output.write(buffer.array(), 0, buffer.limit())
                client.output.flush()
            }
        } catch (e: InterruptedException) {
            // Drain what is still queued before giving up the thread.
            for (buffer in client.engine.outQueue as LinkedBlockingQueue<ByteBuffer>) {
                client.output.write(buffer.array(), 0, buffer.limit())
                client.output.flush()
            }
            // Sets the interrupt flag again after draining, so code further up the stack still
            // sees the interrupt.
            Thread.currentThread().interrupt()
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (kind) {
            0 -> {
                run {
                    // Delivers a finished future to its callback. A FailedFuture whose failure is
                    // already known is reported without calling getDone. Otherwise an
                    // ExecutionException from getDone is unwrapped to its cause, so the callback
                    // sees the task's own error, and any other throwable is passed on as it is.
                    // onSuccess runs only when getDone returned normally.
                    val future = this.first as Future<*>
                    val callback = this.second as FutureCallback<Any?>
                    if (future is FailedFuture) {
                        val throwable = future.tryGetFailure()
                        if (throwable != null) {
                            callback.onFailure(throwable)
                            return
                        }
                    }
                    val result: Any?
                    try {
                        result = Futures.getDone(future)
                    } catch (ee: ExecutionException) {
                        callback.onFailure(ee.cause)
                        return
                    } catch (t: Throwable) {
                        callback.onFailure(t)
                        return
                    }
                    callback.onSuccess(result)
                    return
                }
            }
            1 -> {
                // Resumes the continuation with the exception from second. It goes through
                // intercepted(), so the resumption is dispatched by the continuation's
                // interceptor, if it has one, rather than run directly on this thread.
                val throwable = this.second as Exception
                val continuation = (this.first as SuspendingContinuation).intercepted()
                continuation.resumeWith(Result.failure(throwable))
                return
            }
            2 -> {
                run {
                    val c = this.first as Provider<Any?>
                    val value = this.second as Value<Any?>
                    // A provider accepts one value. Any state other than empty means a value was
                    // already provided, and the call throws. Inside the lock the handler is
                    // dropped and the state becomes the value.
                    if (c.state !== ProviderState.empty) {
                        throw IllegalStateException("provide() can be called only once.")
                    }
                    synchronized(c) {
                        c.handler = null
                        c.state = value
                    }
                    return
                }
            }
            3 -> {
                run {
                    val c = this.first as Collector<Any?>
                    val v = this.second as Value<Any?>
                    // A null values list means the collector is not yet taking results, so the
                    // Value itself is queued in pending. Once values exists, the Value is resolved
                    // with get() and its result is stored. Holding the collector's lock keeps the
                    // check and the add together.
                    synchronized(c) {
                        val values = c.values
                        if (values == null) {
                            c.pending.add(v)
                        } else {
                            values.add(v.get())
                        }
                    }
                    return
                }
            }
            4 -> {
                run {
                    val c = this.first as SubProductsFragment
                    // isReady makes the scroll happen only once per fragment. A null binding skips
                    // the scroll without setting the flag.
                    if (!c.isReady && c.binding != null) {
                        c.isReady = true
                        (this.second as NestedScrollView).fullScroll(View.FOCUS_DOWN)
                    }
                    return
                }
            }
            5 -> {
                run {
                    try {
                        // Sends the request in first to the report service and stores the outcome
                        // in the static lastResult. Any throwable is turned into a new failed
                        // result whose resultCode is the fixed prefix followed by the full stack
                        // trace. Either way lastResult is overwritten, so it never keeps the
                        // previous call's value.
                        HealthTipsBinding.lastResult = ((this.second as HealthTipsBinding).payload as DataReportService)
                                .reportData(this.first as DataReportRequest)
                    } catch (t: Throwable) {
                        val r = DataReportResult()
                        HealthTipsBinding.lastResult = r
                        r.success = false
                        val sw = StringWriter()
                        t.printStackTrace(PrintWriter(sw))
                        r.resultCode = "static data rpc upload error, " + sw.toString()
                        val sw2 = StringWriter()
                        t.printStackTrace(PrintWriter(sw2))
                        sw2.toString()
                    }
                    return
                }
            }
            6 -> {
                run {
                    // Under the holder's lock, removes the TaskHandle in the child's primary slot
                    // from the map reached through the child's secondary holder. first is not read
                    // here.
                    val cooler = this.second as SyncHolder
                    synchronized(cooler.lock) {
                        val child = cooler.value as TaggedHolder
                        ((child.secondary as TaggedHolder).secondary as MutableMap<Any?, Any?>)
                                .remove(child.primary as TaskHandle)
                    }
                    return
                }
            }
            7 -> {
                run {
                    // The holder's lock is held while the pending object's lock is taken just long
                    // enough to read its error. The error is reported, and then the snapshot's id
                    // is stored into the owner's AtomicLong.
                    val cooler = this.second as SyncHolder
                    synchronized(cooler.lock) {
                        val item = cooler.value as Snapshot
                        val pending = this.first as Pending
                        val err = synchronized(pending.lock) { pending.error }
                        Errors.report(err)
                        ((item.owner as HealthTipsBinding).payload as AtomicLong).set(item.id)
                    }
                    return
                }
            }
            8 -> {
                run {
                    val sid = this.first as String?
                    val ctx = this.second as Context?

                    if (!TextUtils.isEmpty(sid) && !PrefChecker.check(ctx, sid)) return

                    // Runs at most four passes. Each pass reads the first stored record's value
                    // under the class-wide lock and checks it outside the lock. The loop stops
                    // early on a missing or empty value or a false check, so it runs all four
                    // passes only if every check returns true. A null context leaves peekId null
                    // and ends the first pass.
                    var attempt = 0
                    while (attempt < 4) {
                        var peekId: String? = null
                        synchronized(RecordPrefs::class.java) {
                            Logs.debug("RecordPref", "stat peek")
                            if (ctx != null) {
                                val prefs = RecordPrefs.load(ctx).records
                                if (!(prefs as LinkedHashMap<*, *>).isEmpty()) {
                                    try {
                                        // A LinkedHashMap keeps insertion order, so this reads the
                                        // oldest entry. A failure while reading it is logged and
                                        // leaves peekId null, which ends the loop.
                                        peekId = prefs.entries.iterator().next().value as String?
                                    } catch (t: Throwable) {
                                        Logs.error(t)
                                    }
                                }
                            }
                        }
                        if (TextUtils.isEmpty(peekId) || !PrefChecker.check(ctx, peekId)) break
                        attempt++
                    }
                    return
                }
            }
            9 -> {
                run {
                    val c = this.second as ExecutorRunner
                    // With strictNetwork set, any network call on this thread crashes the process.
                    // The thread policy stays on the thread after this task ends.
                    if (c.strictNetwork) {
                        StrictMode.setThreadPolicy(
                                StrictMode.ThreadPolicy.Builder().detectNetwork().penaltyDeath().build())
                    }
                    val r = this.first as Runnable
                    try {
                        // Any throwable from the task is swallowed, so the executor thread
                        // survives. It is logged only when the tag is loggable at ERROR level.
                        r.run()
                    } catch (t: Throwable) {
                        if (Log.isLoggable("GlideExecutor", Log.ERROR)) {
                            Log.e("GlideExecutor", "Request threw uncaught throwable", t)
                        }
                    }
                    return
                }
            }
            10 -> {
                run {
                    val q = this.first as ReferenceQueue<*>
                    val pairs = this.second as Set<*>
                    // Loops until the set in second is empty, blocking in remove() for each
                    // enqueued ClientReference. An interrupt while waiting is ignored and the wait
                    // starts again, so only an empty set ends the loop. A reference is cleared
                    // only if it was still present in its references collection.
                    while (!pairs.isEmpty()) {
                        try {
                            val fr = q.remove() as ClientReference
                            if (fr.references.remove(fr)) {
                                fr.clear()
                            }
                        } catch (e: InterruptedException) {
                            continue
                        }
                    }
                    return
                }
            }
            11 -> {
                run {
                    // Runs the callable and completes the handle once. An MlKitException is passed
                    // through unchanged. Any other Exception is wrapped in a new MlKitException
                    // with a fixed message and the original as cause. A normal return sets the
                    // result, and throwables that are not Exceptions propagate out of run().
                    val ml = this.first as Callable<*>
                    val t = this.second as TaskHandle
                    val res: Any?
                    try {
                        res = ml.call()
                    } catch (e: MlKitException) {
                        t.setException(e)
                        return
                    } catch (e: Exception) {
                        if (TextUtils.isEmpty("Internal error has occurred when executing ML Kit tasks")) {
                            throw IllegalArgumentException("Provided message must not be empty.")
                        }
                        t.setException(MlKitException("Internal error has occurred when executing ML Kit tasks", e))
                        return
                    }
                    t.setResult(res)
                    return
                }
            }
            12 -> {
                run {
                    val client = this.second as ToastHolder
                    // Cancels the toast from this holder's previous request, if the weak reference
                    // still holds it, before a new one is made.
                    var prev = client.toastRef?.get() as ToastView?
                    if (prev != null) prev.cancel()

                    val creator = this.first as ToastRequest
                    val provider = creator.config as ToastConfig
                    val currentActivity = ActivityTracker.get().currentActivity as Activity?
                    var toast: ToastView

                    // Chooses the toast type in this order: overlay permission, then a tracked
                    // current activity, then a dedicated type on API 25, then the default type
                    // when on API 29 or later or when notifications are enabled, and otherwise a
                    // notification-based type. For example, on API 28 with no overlay permission,
                    // no tracked activity and notifications off, a NotificationToast is used.
                    if (Settings.canDrawOverlays(client.context)) {
                        toast = ActivityToast(client.context)
                    } else if (currentActivity != null) {
                        toast = ActivityToast(currentActivity)
                    } else if (Build.VERSION.SDK_INT == 25) {
                        toast = ApiTwentyFiveToast(client.context)
                    } else if (Build.VERSION.SDK_INT >= 29 || client.context.getSystemService(NotificationManager::class.java).areNotificationsEnabled()) {
                        toast = DefaultToast(client.context)
                    } else {
                        toast = NotificationToast(client.context)
                    }

                    if (toast !is ActivityToast) {
                        // For a non-activity toast on API 30 or later whose target SDK is R or
                        // later, the custom view, gravity and margins are applied only when the
                        // compat query gives false. A reflection failure leaves compat false, so
                        // in that case they are applied.
                        if (Build.VERSION.SDK_INT >= 30 && client.context.applicationInfo.targetSdkVersion >= Build.VERSION_CODES.R) {
                            var compat = false
                            if (Build.VERSION.SDK_INT < 30) {
                                compat = true
                            } else {
                                try {
                                    val compatChanges = Class.forName("android.app.compat.CompatChanges")
                                    val isChangeEnabled = compatChanges.getMethod("isChangeEnabled", java.lang.Long.TYPE)
                                    isChangeEnabled.isAccessible = true
                                    // The invoke result is read through its string form, so any
                                    // value that does not print as true counts as false.
                                    compat = isChangeEnabled.invoke(null, 147798919L).toString().toBoolean()
                                } catch (e: ClassNotFoundException) {
                                    e.printStackTrace()
                                } catch (e: InvocationTargetException) {
                                    e.printStackTrace()
                                } catch (e: NoSuchMethodException) {
                                    e.printStackTrace()
                                } catch (e: IllegalAccessException) {
                                    e.printStackTrace()
                                }
                            }

                            if (!compat) {
                                toast.setView(provider.buildView(client.context))
                                toast.setGravity(provider.gravity(), provider.offsetX(), provider.offsetY())
                                toast.setMargin(provider.marginX(), provider.marginY())
                            }
                        } else {
                            toast.setView(provider.buildView(client.context))
                            toast.setGravity(provider.gravity(), provider.offsetX(), provider.offsetY())
                            toast.setMargin(provider.marginX(), provider.marginY())
                        }
                    } else {
                        toast.setView(provider.buildView(client.context))
                        toast.setGravity(provider.gravity(), provider.offsetX(), provider.offsetY())
                        toast.setMargin(provider.marginX(), provider.marginY())
                    }

                    // Keeps the new toast only weakly, so the holder does not keep it alive, and
                    // the next request can cancel it only while it still exists.
                    client.toastRef = WeakReference<ToastView>(toast)
                    toast.setDuration(creator.duration)
                    toast.setText(creator.text as CharSequence?)
                    toast.show()
                    return
                }
            }
            13 -> {
                run {
                    // Copies the pool's connections into the scratch list, so evict runs while
                    // iterating the copy rather than the pool's own collection. Any exception ends
                    // the pass silently, and the list is cleared afterwards either way.
                    val dead = this.first as ArrayList<Connection>
                    val pool = this.second as ConnectionPool
                    dead.clear()
                    try {
                        dead.addAll(pool.connections)
                        var idleAt = 0L
                        synchronized(pool.lock) {
                            // The cutoff is now minus one and a half idle timeouts, in nanoTime
                            // units. With a timeout of 1,000,000,000 ns, the cutoff is 1.5 seconds
                            // before now.
                            idleAt = (System.nanoTime() - pool.idleTimeout * 1.5).toLong()
                        }
                        for (cc in dead) {
                            pool.evict(cc, idleAt)
                        }
                    } catch (ignored: Exception) {
                    }
                    dead.clear()
                    return
                }
            }
            14 -> {
                run {
                    // Names the writer thread after its id and runs the write loop. Any
                    // IOException goes to reportError, and the socket is closed in finally however
                    // the loop ended.
                    Thread.currentThread().name = "WebSocketWriteThread-" + Thread.currentThread().id
                    try {
                        writeLoop()
                    } catch (e: IOException) {
                        val reporter = second as WebSocketWriter
                        reporter.reportError(e)
                    } finally {
                        closeSocket()
                    }
                    return
                }
            }
            15 -> {
                run {
                    val svc = this.first as JobInfoSchedulerService
                    val params = this.second as JobParameters
                    // Passing false tells the job scheduler the job does not need to be
                    // rescheduled.
                    svc.jobFinished(params, false)
                    return
                }
            }
            16 -> {
                run {
                    val manager = this.second as ActivityRequest
                    val extras = manager.state
                    // An activity state never marked created is reported. With autoCancel on, the
                    // request is marked cancelled before the callback receives the cancelled
                    // result, so the callback already sees the flag set. With autoCancel off, only
                    // the report happens.
                    if (!extras.created) {
                        Reporter.report(extras, "biz", "ErrActNotCreated", "")
                        if (AppConfig.getInstance().autoCancel) {
                            manager.state.cancelled = true
                            val result = ResultFormatter.cancelledResult()
                            (this.first as ActivityCallback).onResult(result)
                        }
                    }
                    return
                }
            }
            17 -> {
                run {
                    val signal = this.second as ConditionVariable
                    // The condition variable is opened in finally, so a thread waiting on it is
                    // released even when the task throws. The exception still propagates out of
                    // run().
                    try {
                        (this.first as Task).run()
                    } finally {
                        signal.open()
                    }
                    return
                }
            }
            18 -> {
                run {
                    var context = this.first as Context
                    var callback = this.second as DeviceIdHelper?
                    try {
                        // Only one carrier code leads to the SIM lookup; any other code is
                        // reported as it is. Each report happens only when second is non-null. Any
                        // exception is reported with its message, or with a fallback text when the
                        // message is null.
                        val code = LoginCodes.carrierCode(context)
                        if (code == "41128") {
                            val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                            var cid = tm.simOperator
                            // A SIM that is not in the ready state counts as an empty operator,
                            // which falls into the else group.
                            if (tm.simState != TelephonyManager.SIM_STATE_READY) {
                                cid = ""
                            }
                            // Groups the SIM operator code by carrier.
                            val mapped = when (cid) {
                                "46000", "46002", "46004", "46007", "46008" -> "1"
                                "46001", "46006", "46009" -> "3"
                                "46003", "46005", "46011" -> "2"
                                else -> "0"
                            }
                            // A missing table entry is reported with a fixed result code. A
                            // present entry reports its own result unless its code matches the
                            // value checked next.
                            val entry = (LoginCodes.table.value as Map<*, *>)[mapped] as CarrierEntry?
                            if (entry != null) {
                                if (entry.result.code == "-11128") {
                                    // Hands this runner and the entry, wrapped in a kind 13
                                    // holder, to the network monitor, and returns without
                                    // reporting anything here.
                                    NetworkMonitor.getInstance(context).bindNetwork(TaggedHolder(13, this, entry))
                                    return
                                }
                                if (callback != null) {
                                    DeviceIdHelper.reportUaid(entry.result)
                                }
                            } else if (callback != null) {
                                DeviceIdHelper.reportUaid(LoginResult("11128"))
                            }
                            return
                        }
                        if (callback != null) {
                            DeviceIdHelper.reportUaid(LoginResult(code))
                        }
                    } catch (e: Exception) {
                        if (callback != null) {
                            DeviceIdHelper.reportUaid(LoginResult(e.message ?: "unknow"))
                        }
                    }
                    return
                }
            }
            else -> {
                run {
                    // Looks up the registered callback by the subscription's key. If none is
                    // registered, the result is dropped.
                    val canceler = this.second as Subscription
                    val conn = canceler.registry as ConnectionRegistry
                    val cb = conn.clients.get(canceler.key as ConnectionKey) as ConnectionCallback?
                    if (cb != null) {
                        val result = this.first as ConnectionResult
                        // Error code 0 marks the subscription connected. A client that requires
                        // sign-in asks for the remote service only when an account is set. Other
                        // clients ask with no account and their own scopes. Any non-zero code is
                        // forwarded to the callback unchanged.
                        if (result.errorCode == 0) {
                            canceler.connected = true
                            var client = canceler.client as ConnectionClient
                            if (client.requiresSignIn()) {
                                if (canceler.connected) {
                                    val account = canceler.account as Account?
                                    if (account != null) {
                                        val scopes = canceler.scopes as Set<Scope>
                                        client.getRemoteService(account, scopes)
                                    }
                                }
                            } else {
                                try {
                                    // A SecurityException here disconnects the client and reports
                                    // a new ConnectionResult with code 10 to the callback.
                                    client.getRemoteService(null, client.getScopes())
                                } catch (e: SecurityException) {
                                    Log.e("GoogleApiManager", "Failed to get service from broker. ", e)
                                    client.disconnect("Failed to get service from broker.")
                                    cb.notifyFailure(ConnectionResult(10), null)
                                }
                            }
                        } else {
                            cb.notifyFailure(result, null)
                        }
                    }
                    return
                }
            }
        }
    }


    override fun toString(): String {
        when (kind) {
            0 -> {
                run {
                    // For kind 0, builds a report named after this class whose chained payload
                    // holds the callback from second, so the string shows which callback the task
                    // delivers to.
                    val report = ReportBuilder(TaskRunner::class.java.simpleName, 1)
                    val info = TaggedHolder(20, false)
                    (report.payload as TaggedHolder).secondary = info
                    report.payload = info
                    info.primary = this.second as FutureCallback<*>
                    return report.toString()
                }
            }
            else -> {
                return super.toString()
            }
        }
    }
}
