/*
 * A Runnable that runs one of several unrelated jobs, chosen by kind, using three untyped slots
 * whose meaning depends on that kind. Kind 0 invokes a payment request, 1 shows a warning dialog,
 * 2 downloads a zip into a fresh directory, 3 hands an event to a backend and event store, and 4
 * starts an activity with a fallback and a failure signal. Kind 5, and any other unmatched kind,
 * posts an encrypted JSON body over HTTP. Each branch catches its own failures and logs or reports
 * them, so run normally returns without throwing.
 */
package ai.dordevik.anurasdk.output.tasks2

import ai.dordevik.anurasdk.output.backend.EventBackend
import ai.dordevik.anurasdk.output.callback.DownloadCallback
import ai.dordevik.anurasdk.output.eventstore.SqliteEventStoreTask
import ai.dordevik.anurasdk.output.download.DownloadConfig
import ai.dordevik.anurasdk.output.event.EventRecord
import ai.dordevik.anurasdk.output.event.EventSource2
import ai.dordevik.anurasdk.output.launch.SchemeLauncher
import ai.dordevik.anurasdk.output.paysdk.PayRequestInfo
import ai.dordevik.anurasdk.output.payui.DialogKeyListener
import ai.dordevik.anurasdk.output.payui.SecurityDialogClickListener
import ai.dordevik.anurasdk.output.persistence.SqliteEventStore
import ai.dordevik.anurasdk.output.resource.DownloadSource
import ai.dordevik.anurasdk.output.scheduler.EventStoreRequest
import ai.dordevik.anurasdk.output.stats.StatReporter
import ai.dordevik.anurasdk.output.util.ActivityHelper
import ai.dordevik.anurasdk.output.util.EncryptUtils
import ai.dordevik.anurasdk.output.util.FileHelper
import ai.dordevik.anurasdk.output.util.SdkLog

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.text.TextUtils

import com.alipay.sdk.app.H5PayActivity
import com.alipay.sdk.app.PayTask
import com.bytedance.ads.convert.BDConvert

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.PrintWriter
import java.io.StringWriter
import java.net.HttpURLConnection
import java.net.URL
import java.util.logging.Logger

import kotlin.io.readBytes
import kotlin.text.Charsets

import org.json.JSONObject

class BackgroundTask : Runnable {
    /**
     * What target, context and extra hold depends on kind. Each branch casts them to the types it
     * expects, so a mismatched combination fails with ClassCastException when run is called.
     */
    @JvmField
    val target: Any?
    @JvmField
    val context: Any?
    @JvmField
    val extra: Any?
    @JvmField
    val kind: Int

    /**
     * The event-scheduling form fixes kind to 3 and stores the record in context, which branch 3
     * reads as an EventRecord.
     */
    constructor(scheduler: EventStoreRequest, source: EventSource2, record: EventRecord) {
        kind = 3
        target = scheduler
        extra = source
        context = record
    }

    /**
     * In the general form, kind picks the branch, and the caller must pass slot objects that match
     * that branch's casts.
     */
    constructor(context: Any?, target: Any?, extra: Any?, kind: Int) {
        this.kind = kind
        this.context = context
        this.target = target
        this.extra = extra
    }

    /**
     * Kind 5 has no branch of its own, so this form runs the else branch, which reads the body
     * from target and the tag from context.
     */
    constructor(eventName: String, body: JSONObject, tag: String) {
        kind = 5
        extra = eventName
        target = body
        context = tag
    }

    override fun run() {
        when (kind) {
            0 -> {
                val b1 = target as PayRequestInfo
                val text = extra as String
                PayTask.a(context as PayTask, b1, text)
            }
            // Shows a warning dialog on the H5PayActivity in target; the button listener is given
            // this task.
            1 -> {
                val listener = SecurityDialogClickListener(this)
                val activity = target as H5PayActivity
                val builder = AlertDialog.Builder(activity)
                TextUtils.isEmpty(null)
                if (!TextUtils.isEmpty("确定")) {
                    builder.setNegativeButton("确定", listener)
                }
                builder.setTitle("安全警告")
                builder.setMessage("安全连接证书校验无效，将无法保证访问数据的安全性，请安装支付宝后重试。")
                val dialog: Dialog = builder.create()
                // The dialog cannot be dismissed by touching outside it, and key events go to
                // DialogKeyListener.
                dialog.setCanceledOnTouchOutside(false)
                dialog.setOnKeyListener(DialogKeyListener())
                // Failures from show are caught, so the task ends normally and only a fixed log
                // line is written.
                try {
                    dialog.show()
                } catch (u: Throwable) {
                    SdkLog.log("mspl", "showDialog ")
                    val sw = StringWriter()
                    val pw = PrintWriter(sw)
                    u.printStackTrace(pw)
                    sw.toString()
                }
            }
            2 -> {
                // If the directory exists it is deleted, then recreated, so every download starts
                // in an empty directory.
                val trainId: String = (context as DownloadConfig).directory
                val file = File(trainId)
                if (file.exists()) {
                    FileHelper.delete(trainId)
                }
                file.mkdir()

                val packageUrl = (target as DownloadSource).url
                val zipPath = (context as DownloadConfig).directory + "/downloading.zip"
                val networkTaskCallback = extra as DownloadCallback

                try {
                    val url = URL(packageUrl)
                    val connection =
                        url.openConnection() as HttpURLConnection
                    connection.connect()

                    // Any status other than 200 becomes an IOException, which the catch below
                    // handles by clearing the downloading flag.
                    if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                        throw IOException("Server returned HTTP " + connection.responseCode)
                    }

                    val fileSize = connection.contentLength

                    val zipFile = File(zipPath)
                    // Any zip left over from an earlier attempt is removed before writing.
                    if (zipFile.exists()) {
                        zipFile.delete()
                    }

                    // Download the file
                    connection.inputStream.use { input ->
                        FileOutputStream(zipFile).use { output ->
                            val data = ByteArray(4096)
                            // Copies in 4096-byte chunks until read returns -1 at the end of the
                            // stream.
                            while (true) {
                                val count = input.read(data)
                                if (count == -1) {
                                    break
                                }
                                output.write(data, 0, count)
                            }
                            // onDownloaded runs inside both use blocks, so the output stream is
                            // still open when the callback runs.
                            networkTaskCallback.onDownloaded()
                        }
                    }
                } catch (fre: Throwable) {
                    // Any failure, including one thrown by the callback, sets the config's
                    // downloading flag back to false; the success path leaves that flag unchanged
                    // here.
                    SdkLog.error(fre)
                    (networkTaskCallback.config as DownloadConfig).downloading = false
                }
            }
            3 -> {
                val eventStoreRequest = target as EventStoreRequest
                val s = extra as EventSource2
                val backendName = s.backendName
                val eventRecord = context as EventRecord
                val logger: Logger = EventStoreRequest.logger
                try {
                    // The backend is found in the scheduler's registry under the source's backend
                    // name.
                    val backend = eventStoreRequest.backendRegistry.get(backendName)
                    // When no backend is registered, the only effect is a warning log and the
                    // event is not stored.
                    if (backend == null) {
                        val message = "Transport backend '" + backendName + "' is not registered"
                        logger.warning(message)
                        IllegalArgumentException(message)
                    } else {
                        // The backend decorates the record first; the decorated event is then
                        // stored by a SqliteEventStoreTask run inside the store's critical
                        // section.
                        val e = (backend as EventBackend).decorate(eventRecord)
                        val guard = eventStoreRequest.guard
                        val task = SqliteEventStoreTask(
                            eventStoreRequest,
                            s,
                            e,
                            21
                        )
                        (guard as SqliteEventStore).runCriticalSection(task)
                    }
                } catch (ex: Exception) {
                    // Exceptions from lookup, decoration or storage are logged and not rethrown.
                    logger.warning("Error scheduling event " + ex.message)
                }
            }
            4 -> {
                val Activity: Activity?
                val Context: Context?
                try {
                    // The launcher's activity is used first. Without one, ErrActNull2 is reported
                    // and the biz context's Context is used instead, and nothing starts if that is
                    // null too. When starting from a non-activity Context, Android requires
                    // FLAG_ACTIVITY_NEW_TASK on the Intent, or startActivity throws and the catch
                    // below runs.
                    Activity = (context as SchemeLauncher).activity
                    if (Activity != null) {
                        Activity.startActivity(target as Intent)
                    } else {
                        StatReporter.event(
                            (context as SchemeLauncher).bizContext,
                            "biz",
                            "ErrActNull2",
                            ""
                        )
                        Context = (context as SchemeLauncher).bizContext.context
                        if (Context != null) {
                            Context.startActivity(target as Intent)
                        }
                    }
                } catch (localThrowable1: Throwable) {
                    // On failure the exception is reported, then result is set to scheme_failed
                    // and a thread waiting on extra is woken. Only this path notifies; on success
                    // nothing in this task signals the waiter.
                    StatReporter.exception(
                        (context as SchemeLauncher).bizContext,
                        "biz",
                        "ErrActEx2",
                        localThrowable1
                    )
                    ActivityHelper.report(
                        (context as SchemeLauncher).bizContext,
                        (context as SchemeLauncher).activity,
                        "startActivityEx"
                    )
                    // notify must be called while holding extra's monitor, so extra has to be
                    // non-null on this path.
                    synchronized(extra!!) {
                        try {
                            (context as SchemeLauncher).result =
                                "scheme_failed"
                            (extra as Object).notify()
                        } catch (localThrowable2: Throwable) {
                            StatReporter.exception(
                                (context as SchemeLauncher).bizContext,
                                "biz",
                                "BSAResultEx",
                                localThrowable2
                            )
                        }
                    }
                }
            }
            else -> {
                // POSTs the encrypted body to a fixed analytics endpoint, with connect and read
                // timeouts of 5000 ms each.
                val body = target as JSONObject
                val tag = context as String
                var out: OutputStream? = null
                var `is`: InputStream? = null
                var conn: HttpURLConnection? = null
                try {
                    val url: URL = URL("https://analytics.oceanengine.com/sdk/app/")
                    conn = url.openConnection() as HttpURLConnection
                    conn.requestMethod = "POST"
                    conn.useCaches = false
                    conn.connectTimeout = 5000
                    conn.readTimeout = 5000
                    conn.setRequestProperty("enable-encrypt", "1")
                    conn.setRequestProperty("Content-Type", "application/json")
                    conn.doOutput = true
                    conn.doInput = true
                    conn.connect()
                    out = conn.outputStream
                    // The result of EncryptUtils.doInClient for the body and tag is sent as its
                    // UTF-8 string form.
                    out.write(EncryptUtils.doInClient(body, tag).toString().toByteArray(Charsets.UTF_8))
                    out.close()
                    `is` = conn.inputStream
                    // The reply is parsed as JSON, so a body that is not JSON throws and is
                    // handled by the catch.
                    JSONObject(String(`is`.readBytes(), Charsets.UTF_8))
                    `is`.close()
                    val responseCode: Int = conn.responseCode
                    conn.getHeaderField("X-Tt-Logid")
                    val message = "post: response: " + responseCode + "\t" + conn.getHeaderField("X-Tt-Logid")
                    val logEnabled = BDConvert.config.a
                } catch (e: Exception) {
                    try {
                        if (conn != null) {
                            conn.getHeaderField("X-Tt-Logid")
                        }
                    } catch (ignored: Exception) {
                    }
                    val message = "request error" + e.message
                    val logEnabled = BDConvert.config.a
                } finally {
                    conn?.disconnect()
                    out?.close()
                    `is`?.close()
                }
            }
        }
    }
}
