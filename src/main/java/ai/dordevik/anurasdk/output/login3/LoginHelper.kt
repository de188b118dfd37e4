package ai.dordevik.anurasdk.output.login3

import ai.dordevik.anurasdk.output.report.AnalyticsReporter
import ai.dordevik.anurasdk.output.startup.AppInitializer
import ai.dordevik.anurasdk.output.db.AppLogConfig
import ai.dordevik.anurasdk.output.appstatus.AppStatusHandler
import ai.dordevik.anurasdk.output.appstatus.EventSink
import ai.dordevik.anurasdk.output.db.StatusActivityLauncher
import ai.dordevik.anurasdk.output.binding.BindingListener
import ai.dordevik.anurasdk.output.components.SetFactory
import ai.dordevik.anurasdk.output.components.SetRegistry
import ai.dordevik.anurasdk.output.deviceinfo.DeviceInfo2
import ai.dordevik.anurasdk.output.devicereport.ReportCallback
import ai.dordevik.anurasdk.output.dialog.LoadingDialog
import ai.dordevik.anurasdk.output.callbacks.TypedDispatcher
import ai.dordevik.anurasdk.output.handlers.HandlerFactory
import ai.dordevik.anurasdk.output.handlers.TaggedHolder
import ai.dordevik.anurasdk.output.login2.Logger2
import ai.dordevik.anurasdk.output.measure.MeasureLoginBlock
import ai.dordevik.anurasdk.output.media.ByteBufferSource
import ai.dordevik.anurasdk.output.media.SetSupplier
import ai.dordevik.anurasdk.output.modulehook.ModuleHook
import ai.dordevik.anurasdk.output.msa.MsaIdInterface
import ai.dordevik.anurasdk.output.msa.MsaIdProxy
import ai.dordevik.anurasdk.output.phonelogin.PhoneLoginState
import ai.dordevik.anurasdk.output.provider.DataProvider
import ai.dordevik.anurasdk.output.reportclient.HealthTipsBinding
import ai.dordevik.anurasdk.output.reportmodel.ReportRequest
import ai.dordevik.anurasdk.output.reportmodel.ReportResult
import ai.dordevik.anurasdk.output.support.DeviceIdSet
import ai.dordevik.anurasdk.output.support.DeviceIdTag
import ai.dordevik.anurasdk.output.deviceid2.DeviceIdHelper
import ai.dordevik.anurasdk.output.taskcallback.TaskCallback
import ai.dordevik.anurasdk.output.concurrent.TaskRunner
import ai.dordevik.anurasdk.output.transform.ValueTransformer
import ai.dordevik.anurasdk.output.camera2.DeviceIdUtil
import ai.dordevik.anurasdk.output.camera2.StringUtil

import android.content.Context
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.os.IBinder
import android.os.Parcel
import android.os.RemoteException
import android.widget.Toast

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult
import com.midator.pulse.MainActivity
import com.midator.pulse.R
import com.midator.pulse.feature.measure.front.real.ui.activity.FrontCameraMeasureActivity
import com.huawei.hms.ads.identifier.AdvertisingIdClient
import com.mobile.auth.gatewayauth.TokenResultListener
import com.tools.pay.PaySdk

import java.nio.ByteBuffer
import java.util.TreeSet

import kotlinx.coroutines.launch

import org.json.JSONObject

/**
 * One object serves many callback interfaces; only fetchAdvertisingId reads `variant`, choosing
 * between its two branches.
 */
class LoginHelper : BindingListener, ReportCallback, ModuleHook, TaskCallback, SetFactory, SetSupplier, HandlerFactory, EventSink, ValueTransformer, DataProvider, TokenResultListener {
    @JvmField
    val variant: Int

    constructor(variant: Int) : super() {
        this.variant = variant
    }

    constructor(holder: TaggedHolder, manager: FragmentManager) : super() {
        // Both arguments are ignored; 12 selects the non-9 branch of fetchAdvertisingId.
        this.variant = 12
    }

    @Throws(InterruptedException::class)
    override fun requestDeviceReport(reportRequest: ReportRequest?): ReportResult? {
        // A null request skips the remote call and the method returns null.
        val request: DataReportRequest? = if (reportRequest == null) null else DataReportRequest().apply {
            os = reportRequest.os
            rpcVersion = reportRequest.rpcVersion
            bizType = "1"
            val map = HashMap<String, String>()
            bizData = map
            map["apdid"] = reportRequest.apdid
            bizData["apdidToken"] = reportRequest.apdidToken
            bizData["umidToken"] = reportRequest.umidToken
            bizData["dynamicKey"] = reportRequest.dynamicKey
            deviceData = reportRequest.deviceData
        }
        val client: HealthTipsBinding = reportClient
        val result: DataReportResult? = if (request == null) null else {
            if (client.service != null) {
                // Cleared before the worker starts so a result left by an earlier call is not read
                // as this one's.
                HealthTipsBinding.lastResult = null
                // The call runs on its own thread and publishes through the shared static
                // lastResult, while this thread blocks polling; keep it off the main thread.
                Thread(TaskRunner(client, request, 5, false)).start()
                // Poll every 50 ms, for at most 300 seconds, until the background call stores a result
                var i = 300000
                // With i starting at 300000 and dropping by 50, the loop sleeps at most 6001 times
                // before giving up with a null result.
                while (HealthTipsBinding.lastResult == null && i >= 0) {
                    Thread.sleep(50L)
                    i -= 50
                }
            }
            HealthTipsBinding.lastResult
        }
        // These defaults matter only once a result exists; a null result returns null, not a
        // failed report.
        val report = ReportResult()
        report.success = false
        report.resultCode = ""
        report.apseDegrade = ""
        if (result == null) {
            return null
        }
        report.success = result.success
        report.resultCode = result.resultCode
        val resultData = result.resultData
        if (resultData != null) {
            report.apdid = resultData["apdid"]
            report.apdidToken = resultData["apdidToken"]
            report.dynamicKey = resultData["dynamicKey"]
            report.timeInterval = resultData["timeInterval"]
            report.webrtcUrl = resultData["webrtcUrl"]
            report.reserved = ""
            val drmSwitch = resultData["drmSwitch"]
            // drmSwitch is read by position: "abc" gives first "a" and third "c"; a one-character
            // value sets only the first.
            if (StringUtil.hasText(drmSwitch)) {
                val str = drmSwitch!!
                if (str.length >= 1) {
                    report.drmSwitchFirst = "" + str[0]
                }
                if (str.length >= 3) {
                    report.drmSwitchThird = "" + str[2]
                }
            }
            // An absent key keeps the empty default; a key present with a null value overwrites it
            // with null.
            if (resultData.containsKey("apse_degrade")) {
                report.apseDegrade = resultData["apse_degrade"]
            }
        }
        return report
    }

    override fun onNoop(any: Any?) {
    }

    override fun fetchAdvertisingId(context: Context, callback: TypedDispatcher) {
        // In both branches an exception is only printed and the callback is never invoked, so
        // callers must not wait on it indefinitely.
        when (this.variant) {
            9 -> {
                try {
                    if (!AdvertisingIdClient.isAdvertisingIdAvailable(context)) {
                        callback.dispatchOaid(null)
                        return
                    }
                    val advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
                    if (advertisingIdInfo == null) {
                        callback.dispatchOaid(null)
                        return
                    }
                    advertisingIdInfo.isLimitAdTrackingEnabled
                    callback.dispatchOaid(advertisingIdInfo.id)
                    return
                } catch (e: Exception) {
                    e.printStackTrace()
                    return
                }
            }
            else -> {
                try {
                    // Called before isSupported is read; its return value is not used.
                    DeviceInfo2.getInstance(context)
                    if (!DeviceInfo2.isSupported) {
                        callback.dispatchOaid(null)
                        return
                    }
                    callback.dispatchOaid(DeviceIdUtil.getId(context))
                    return
                } catch (e2: Exception) {
                    e2.printStackTrace()
                    return
                }
            }
        }
    }

    override fun setRetrieverData(retriever: MediaMetadataRetriever, source: Any?) {
        // source must be a ByteBuffer or null; any other type throws ClassCastException.
        val maybe = source as ByteBuffer?
        retriever.setDataSource(ByteBufferSource(maybe))
    }

    override fun asMsaInterface(binder: IBinder?): Any? {
        if (binder == null) {
            return null
        }
        // This descriptor must match the interface token written in getOaid.
        val queryLocalInterface = binder.queryLocalInterface("com.bun.lib.MsaIdInterface")
        // A same-process binder yields its local object; otherwise calls go through an MsaIdProxy
        // wrapping the binder.
        return if (queryLocalInterface != null && queryLocalInterface is MsaIdInterface) {
            queryLocalInterface
        } else {
            val proxy = MsaIdProxy()
            proxy.binder = binder
            proxy
        }
    }

    override fun createSet(registry: SetRegistry): Any? {
        registry.get(DeviceIdTag::class.java)
        return DeviceIdSet()
    }

    override fun newTreeSet(): Any? {
        return TreeSet<Any>()
    }

    override fun onTokenFailed(s: String) {
        Logger2.warn("PhoneLoginHelper", "初始化时检查环境失败 checkEnvAvailable false：$s")
    }

    override fun onTokenSuccess(s: String) {
        PhoneLoginState.token = s
        Logger2.info("初始化时检查环境成功 checkEnvAvailable true：$s")
        PhoneLoginState.reset(false)
    }

    override fun isStringOrNull(obj: Any?): Boolean {
        return obj is String || obj == null
    }

    override fun onCode(final: Int) {
    }

    @Throws(RemoteException::class)
    override fun getOaid(service: Any?): String? {
        val msaInterface = service as MsaIdInterface?
        if (msaInterface == null) {
            return null
        }
        // Only an MsaIdProxy is accepted here; any other MsaIdInterface throws ClassCastException.
        val proxy = msaInterface as MsaIdProxy
        val obtain = Parcel.obtain()
        val obtain2 = Parcel.obtain()
        try {
            obtain.writeInterfaceToken("com.bun.lib.MsaIdInterface")
            // Flags 0 make this a blocking two-way call; readException rethrows a remote failure
            // before the string is read.
            proxy.binder!!.transact(1, obtain, obtain2, 0)
            obtain2.readException()
            return obtain2.readString()
        } finally {
            // Both parcels are recycled even when the transaction throws.
            obtain2.recycle()
            obtain.recycle()
        }
    }

    override fun handleResponse(response: JSONObject) {
        // Only ret 200 with a data object is acted on; optInt yields 0 for a missing ret, so such
        // responses are ignored.
        if (response.optInt("ret") == 200) {
            val optJSONObject = response.optJSONObject("data")
            if (optJSONObject != null) {
                val base = AppLogConfig.options
                var handleAppStatus = false
                val optional: AppStatusHandler? = if (base != null) base.statusHandler else null
                if (optional != null) {
                    // A configured handler returning true takes over and the built-in type
                    // handling below is skipped.
                    handleAppStatus = optional.handleAppStatus(optJSONObject)
                }
                if (!handleAppStatus) {
                    // Missing type reads as 0. Type 1 resets status and exits the process, 2
                    // resets and throws, 3 launches now or defers, any other value does nothing.
                    val type = optJSONObject.optInt("type", 0)
                    val statusManager = AppLogConfig.statusManager
                    if (type != 1) {
                        if (type == 2) {
                            statusManager?.reset()
                            throw IllegalStateException("app not support")
                        }
                        if (type == 3 && statusManager != null) {
                            val launcher = StatusActivityLauncher(optJSONObject)
                            val base2 = AppLogConfig.options
                            // allowedClasses must be an ArrayList or null, else the cast throws;
                            // null counts as empty, which runs the launcher at once.
                            val list: List<Any?> = if (base2 != null) (base2.allowedClasses as ArrayList<Any?>?) ?: ArrayList() else ArrayList()
                            if (list.isEmpty()) {
                                launcher.run()
                                return
                            }
                            val targetClass = statusManager.targetClass
                            if (targetClass != null && list.contains(targetClass)) {
                                launcher.run()
                                return
                            }
                            // Run later, once the expected screen is shown
                            statusManager.pending = launcher
                            return
                        }
                    } else {
                        statusManager?.reset()
                        // Status is reset first because this call does not return.
                        System.exit(0)
                    }
                }
            }
        }
    }

    public companion object {
        @JvmField
        var instance: LoginHelper? = null

        /**
         * Must be assigned before requestDeviceReport runs, or reading it throws
         * UninitializedPropertyAccessException.
         */
        lateinit var reportClient: HealthTipsBinding

        @JvmStatic
        fun openPay(context: Context, fromGuide: Boolean) {
            // Measurement opens when unlimited or any count remains; a VIP with none left only
            // gets a toast; everyone else goes to purchase.
            if (AnalyticsReporter.hasUnlimitedMeasure()) {
                context.startActivity(Intent(context, FrontCameraMeasureActivity::class.java).apply {
                    this.putExtra("from_guide_key", fromGuide)
                })
                return
            }
            if (AnalyticsReporter.remainingCount > 0) {
                context.startActivity(Intent(context, FrontCameraMeasureActivity::class.java).apply {
                    this.putExtra("from_guide_key", fromGuide)
                })
                return
            }
            if (PaySdk.isVip()) {
                Toast.makeText(context, R.string.measure_no_remain_count, Toast.LENGTH_SHORT).show()
                return
            }
            DeviceIdHelper.startPurchase(context, false)
        }

        @JvmStatic
        fun startMeasure(context: Context, fromGuide: Boolean) {
            if (fromGuide) {
                // From the guide the purchase screen always opens first, returning to
                // MainActivity.
                DeviceIdHelper.startPurchase(context, true, MainActivity::class.java)
                return
            }
            // Unless unlimited, continuing needs accessType 1 and a positive count; otherwise
            // openPay decides, so accessType 2 with 3 left still reaches measurement there.
            if (!AnalyticsReporter.hasUnlimitedMeasure() && (AnalyticsReporter.accessType != 1 || AnalyticsReporter.remainingCount <= 0)) {
                openPay(context, fromGuide)
                return
            }
            if (AnalyticsReporter.accessType == 1 && AnalyticsReporter.remainingCount > 0) {
                // A signed-in network user with counts left goes through openPay, which opens
                // measurement because the count is positive.
                if (!AppInitializer.getUserViewModel().networkUserId.isBlank()) {
                    openPay(context, fromGuide)
                    return
                }
            }
            // Only a FragmentActivity has a lifecycleScope; any other context falls back to
            // openPay with no loading dialog.
            val activity = context as? FragmentActivity
            if (activity == null) {
                openPay(context, fromGuide)
                return
            }
            val dialog = LoadingDialog(activity)
            dialog.show()
            // The block runs in the activity's lifecycle scope and is cancelled if the activity is
            // destroyed.
            activity.lifecycleScope.launch(block = MeasureLoginBlock(dialog, context, fromGuide, null))
        }
    }
}
