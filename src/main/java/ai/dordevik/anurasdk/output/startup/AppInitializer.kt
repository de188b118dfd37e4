/*
 * Gives one object with many small roles, whose device-id lookup depends on its kind value, plus a
 * companion that starts the app's SDKs after privacy consent and moves pending pulse measurements
 * into local storage. Device ids arrive three ways: describe calls a provider found by reflection,
 * asDidInterface and getOaidFromRemote talk to a service binder, and fetchDeviceId either asks a
 * lookup helper or binds a system service and waits for its binder. initSdks returns at once
 * without consent; otherwise it sets up tracking, lifecycle callbacks, login, payment and
 * preferences, then starts background jobs on AppScope. One of those jobs collects
 * AppConfig.resultConfig and runs savePulseResults on each emission; that parses stored responses,
 * saves them and removes their pending ids.
 */
package ai.dordevik.anurasdk.output.startup

import ai.dordevik.anurasdk.output.report.AnalyticsReporter
import ai.dordevik.anurasdk.output.animation.KeyframeSource
import ai.dordevik.anurasdk.output.binding.DidReader
import ai.dordevik.anurasdk.output.oaid.OaidCallback
import ai.dordevik.anurasdk.output.callbacks2.ContextTextProvider
import ai.dordevik.anurasdk.output.camera2.Analytics
import ai.dordevik.anurasdk.output.camera2.BinderIdReader
import ai.dordevik.anurasdk.output.camera2.DeviceIdProvider
import ai.dordevik.anurasdk.output.camera2.OaidLookup
import ai.dordevik.anurasdk.output.camera2.PrivacyAgreement
import ai.dordevik.anurasdk.output.components.ComponentCreator
import ai.dordevik.anurasdk.output.components.ComponentLookup
import ai.dordevik.anurasdk.output.coroutines.AppScope
import kotlinx.coroutines.launch
import ai.dordevik.anurasdk.output.db.Callback
import ai.dordevik.anurasdk.output.didbinder.DidInterfaceFactory
import ai.dordevik.anurasdk.output.didservice.DidService
import ai.dordevik.anurasdk.output.didservice.DidServiceProxy
import ai.dordevik.anurasdk.output.eventstore.DefaultEventStore
import ai.dordevik.anurasdk.output.identifier.IdentifierReflection
import ai.dordevik.anurasdk.output.identity.IdentityHolder
import ai.dordevik.anurasdk.output.identity.InstanceFactory
import ai.dordevik.anurasdk.output.keyframe.KeyframeValue
import ai.dordevik.anurasdk.output.lifecycle.ActivityStack
import ai.dordevik.anurasdk.output.login2.Logger2
import ai.dordevik.anurasdk.output.loginstate.PhoneLoginState
import ai.dordevik.anurasdk.output.measure.PulseViewModel
import ai.dordevik.anurasdk.output.pulse.PulseRepository
import ai.dordevik.anurasdk.output.measurement.PendingMeasurementStore
import ai.dordevik.anurasdk.output.media.RetrieverInitializer
import ai.dordevik.anurasdk.output.metrics.MetricType
import ai.dordevik.anurasdk.output.network.NetworkCheck
import ai.dordevik.anurasdk.output.oaid.OaidProvider
import ai.dordevik.anurasdk.output.oaid.QueueServiceConnection
import ai.dordevik.anurasdk.output.pay.AppConfig
import ai.dordevik.anurasdk.output.pay.PayManager
import ai.dordevik.anurasdk.output.phonelogin.PhoneLoginConfig
import ai.dordevik.anurasdk.output.phonelogin.PhoneLoginListener
import ai.dordevik.anurasdk.output.phonelogin.PhoneLoginUiConfig
import ai.dordevik.anurasdk.output.prefs.PrefsStore
import ai.dordevik.anurasdk.output.publishers.VersionEntry
import ai.dordevik.anurasdk.output.publishers.VersionPublisher
import ai.dordevik.anurasdk.output.supply.InstanceSupplier
import ai.dordevik.anurasdk.output.tracking.ActivityTracker
import ai.dordevik.anurasdk.output.tracking.Tracker
import ai.dordevik.anurasdk.output.tracking.TrackerContext
import ai.dordevik.anurasdk.output.trackingimpl.DefaultTrackHandler
import ai.dordevik.anurasdk.output.user.UserState
import ai.dordevik.anurasdk.output.vendor.CustomerServiceBinding
import ai.dordevik.anurasdk.utils.AnuLogUtil

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.res.AssetFileDescriptor
import android.media.MediaMetadataRetriever
import android.net.NetworkInfo
import android.os.Build
import android.os.IBinder
import android.os.Parcel
import android.os.RemoteException
import android.util.Log

import com.midator.pulse.PulseApplication
import com.midator.pulse.db.model.PulseFace
import com.jywell.phonelogin.PhoneLoginHelper
import com.mobile.auth.gatewayauth.PreLoginResultListener
import com.umeng.commonsdk.UMConfigure

import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

import org.json.JSONObject

/**
 * Most overrides are one-line defaults. Only fetchDeviceId reads kind, which is fixed at
 * construction, so one instance always takes the same lookup branch.
 */
class AppInitializer(@JvmField val kind: Int) : DidReader, KeyframeSource,
    ContextTextProvider, InstanceFactory, RetrieverInitializer, ComponentCreator, InstanceSupplier, OaidProvider,
    Callback, NetworkCheck, DidInterfaceFactory, PreLoginResultListener {

    /**
     * Treats null as a match as well, so a caller that gets null from a connectivity query still
     * receives true.
     */
    override fun isNetworkInfo(obj: Any?): Boolean = obj is NetworkInfo || obj == null

    /**
     * Follows the usual binder asInterface shape: a null binder gives null, and an in-process stub
     * is returned as it is.
     */
    override fun asDidInterface(binder: IBinder?): Any? {
        if (binder == null) return null
        // The descriptor must match the one written in getOaidFromRemote; otherwise the remote
        // side rejects the transaction.
        val local = binder.queryLocalInterface("com.asus.msa.SupplementaryDID.IDidAidlInterface")
        if (local != null && local is DidService) {
            return local
        }
        // The binder belongs to another process, so it is wrapped in a proxy that keeps the raw
        // binder for getOaidFromRemote to call transact on.
        val proxy = DidServiceProxy()
        proxy.remote = binder
        return proxy
    }

    @Throws(RemoteException::class)
    override fun getOaidFromRemote(obj: Any?): Any? {
        // A null argument yields null without touching any Parcel. A non-null value is cast
        // straight to the proxy type, so it has to come from the wrapping branch of
        // asDidInterface.
        val service = obj as DidService? ?: return null
        val proxy = service as DidServiceProxy
        // Both Parcels come from the shared pool and are recycled in the finally block, so they
        // are released even when transact or readException throws.
        val data = Parcel.obtain()
        val reply = Parcel.obtain()
        try {
            data.writeInterfaceToken("com.asus.msa.SupplementaryDID.IDidAidlInterface")
            proxy.remote.transact(3, data, reply, 0)
            // Rethrows any exception the service wrote into the reply before the string result is
            // read, so a failed remote call never appears as a null id.
            reply.readException()
            return reply.readString()
        } finally {
            reply.recycle()
            data.recycle()
        }
    }

    override fun checkFloatThreshold(scale: Float): Boolean = throw IllegalStateException("not implemented")

    /**
     * Gives null when the context is null or when reflection found no provider class or instance;
     * otherwise it calls the cached method with the context.
     */
    override fun describe(context: Context?): String? {
        if (context == null) return null
        if (IdentifierReflection.providerClass == null || IdentifierReflection.providerInstance == null) {
            return null
        }
        val instance = IdentifierReflection.providerInstance
        if (instance != null) {
            val method = IdentifierReflection.oaidMethod
            if (method != null) {
                try {
                    // The reflected call may throw, for example through an invocation or access
                    // failure. That is logged and turned into null rather than passed on to the
                    // caller.
                    val invoke = method.invoke(instance, context)
                    if (invoke != null) return invoke as String
                } catch (e: Exception) {
                    Log.e("IdentifierManager", "invoke exception!", e)
                }
            }
        }
        return null
    }

    override fun createPlaceholder(): KeyframeValue = throw IllegalStateException("not implemented")

    /**
     * The non-9 branch dispatches exactly once on every path. In the kind 9 branch an exception is
     * printed and null is dispatched.
     */
    override fun fetchDeviceId(context: Context, dispatcher: OaidCallback) {
        when (kind) {
            // In this branch the callback fires once through the normal path, and fires again with
            // null from the catch block if anything in the try throws.
            9 -> {
                try {
                    CustomerServiceBinding(7)
                    // When the support check says no, the result is null without any lookup being
                    // done.
                    if (!CustomerServiceBinding.isSupported(context)) {
                        dispatcher.dispatchOaid(null)
                    } else {
                        // A null lookup result and a result whose oaid is null both reach the
                        // callback as null.
                        val result = OaidLookup.query(context)
                        if (result == null) {
                            dispatcher.dispatchOaid(null)
                        } else {
                            dispatcher.dispatchOaid(result.oaid)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    dispatcher.dispatchOaid(null)
                }
            }
            else -> {
                // Samsung device id service, only on Android 10 and later
                if (Build.VERSION.SDK_INT >= 29) {
                    // getPackageInfo throws when the package is absent, so the exception is read
                    // as "not installed". Any other failure is treated the same way.
                    val installed = try {
                        context.packageManager.getPackageInfo("com.samsung.android.deviceidservice", 0) != null
                    } catch (ignored: Exception) {
                        false
                    }
                    if (installed) {
                        // A queue of capacity one holds the single binder that the connection
                        // delivers from its connected callback. This thread then waits on it
                        // instead of on a callback.
                        val queue = LinkedBlockingQueue<IBinder>(1)
                        val serviceConnection = QueueServiceConnection(queue, 4)
                        val intent = Intent()
                        intent.setClassName(
                            "com.samsung.android.deviceidservice",
                            "com.samsung.android.deviceidservice.DeviceIdService"
                        )
                        // Declared outside the try so the finally block can tell whether
                        // bindService succeeded. Only a successful bind is undone with
                        // unbindService.
                        var result = false
                        try {
                            result = context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
                            if (!result) {
                                dispatcher.dispatchOaid(null)
                                return
                            }
                            // poll waits at most five seconds for the binder. The value it returns
                            // after the timeout, null, is passed to BinderIdReader.read as it is.
                            dispatcher.dispatchOaid(
                                BinderIdReader.read(
                                    queue.poll(5, TimeUnit.SECONDS),
                                    "com.samsung.android.deviceidservice.IDeviceIdService", 1
                                )
                            )
                        } catch (th: Throwable) {
                            th.printStackTrace()
                            dispatcher.dispatchOaid(null)
                        } finally {
                            // Unbinding also runs on the exception path, so a bound connection is
                            // never left open. Errors from unbindService are ignored.
                            if (result) {
                                try {
                                    context.unbindService(serviceConnection)
                                } catch (ignored: Exception) {
                                }
                            }
                        }
                        return
                    }
                }
                // Reached when the API level is below 29 or the package is missing, so each such
                // device gets one null callback.
                dispatcher.dispatchOaid(null)
            }
        }
    }

    override fun createDefault(): Any = IdentityHolder()

    override fun shouldSkip(scale: Float) = false

    /**
     * Uses the descriptor's start offset and length rather than the file descriptor alone, because
     * an asset descriptor can cover only part of a larger file, such as an asset inside the APK.
     */
    override fun setAssetDataSource(retriever: MediaMetadataRetriever, dataSource: Any?) {
        var afd: AssetFileDescriptor = dataSource as AssetFileDescriptor
        retriever.setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
    }

    override fun getDefaultScale() = 1.0f

    override fun isEmpty() = true

    /**
     * Gathers every registered VersionEntry from the lookup and hands the whole list to a single
     * publisher.
     */
    override fun buildServiceSet(container: ComponentLookup): Any =
        VersionPublisher(container.getAll(VersionEntry::class.java))

    override fun getDefaultOffset() = 0.0f

    /**
     * Expects a JSONObject and throws ClassCastException for anything else; the object is only
     * logged.
     */
    override fun accept(t: Any?) {
        val logObj: JSONObject = t as JSONObject
        Log.d("AppLogReporter", "retry fail, $logObj")
    }

    override fun createDefaultHelper(): Any = DefaultEventStore()

    /**
     * A failed prefetch resets prefetchState to 0. The log text says a later number fetch is not
     * affected.
     */
    override fun onTokenFailed(s: String, s1: String) {
        Logger2.info(
            "PhoneLoginHelper", "预取号失败(不影响之后正确取号)：, $s1"
        )
        PhoneLoginState.prefetchState = 0
    }

    /**
     * The success string is stored as the helper's current carrier name before the state is marked
     * successful.
     */
    override fun onTokenSuccess(s: String) {
        Logger2.info(
            "PhoneLoginHelper", "预取号成功: $s"
        )
        PhoneLoginHelper.mCurrentCarrierName = s
        PhoneLoginState.prefetchState = PhoneLoginState.prefetchSuccess
    }

    companion object {
        /**
         * Nothing in this code assigns it, so it stays null unless some other code sets it.
         */
        @JvmField
        var instance: AppInitializer? = null

        @JvmStatic
        suspend fun savePulseResults() {
            val store = PendingMeasurementStore
            if (PendingMeasurementStore.parseIds(store.pendingMeasurementIdsRaw).isEmpty()) {
                return
            }
            val details = store.fetchDetails()
            for (info in details) {
                // A response that is not valid JSON becomes null, so that measurement is skipped
                // and its id stays pending for a later run.
                val json = runCatching { JSONObject(info.response) }.getOrNull()
                val pulseFace: PulseFace? = if (json == null) null else run parse@{
                    // A missing ret counts as 0, so both 0 and 200 pass. Any other value, for
                    // example 500, skips the entry.
                    val ret = json.optInt("ret", 0)
                    if (ret != 0 && ret != 200) {
                        return@parse null
                    }
                    // Fields are read from a nested "result" object when there is one, and from
                    // the top level otherwise.
                    val body = json.optJSONObject("result") ?: json
                    val errorCode = body.optJSONObject("Errors")?.optString("Code") ?: ""
                    // The error code is chosen in this order: body.Errors.Code, then the top-level
                    // Code, then the top-level Errors.Code. With no "result" wrapper, the first
                    // and third are the same field.
                    val code: String? = if (errorCode.isBlank()) {
                        val topCode = json.optString("Code")
                        if (topCode.isBlank()) {
                            val nestedCode = json.optJSONObject("Errors")?.optString("Code") ?: ""
                            if (nestedCode.isNotBlank()) nestedCode else null
                        } else {
                            topCode
                        }
                    } else {
                        errorCode
                    }
                    // A blank code or "OK" lets the entry through; any other code, such as "FAIL",
                    // skips it.
                    if (code != null && code.isNotBlank() && code != "OK") {
                        return@parse null
                    }
                    val status = body.optString("StatusID")
                    // A missing StatusID is allowed, but a present value other than "COMPLETE"
                    // leaves the measurement pending.
                    if (status.isNotBlank() && status != "COMPLETE") {
                        return@parse null
                    }
                    // Accepts either capitalisation of the results key. When neither key is
                    // present, the entry is skipped and not saved with zeros.
                    val results = body.optJSONObject("Results") ?: body.optJSONObject("results")
                        ?: return@parse null
                    // Timestamps are in seconds. For example, Updated 0 and Created 5 give updated
                    // = 5 and a time of 5000 ms. When both are 0, the current time is used.
                    var updated = body.optLong("Updated", 0L)
                    val created = body.optLong("Created", 0L)
                    if (updated <= 0L) {
                        updated = created
                    }
                    val time = if (updated > 0L) updated * 1000L else System.currentTimeMillis()
                    val pulseRate = PendingMeasurementStore.readMetric(results, MetricType.PULSE_RATE.key) ?: 0f
                    val breathingRate =
                        PendingMeasurementStore.readMetric(results, MetricType.BREATHING_RATE.key) ?: 0f
                    val systolic =
                        PendingMeasurementStore.readMetric(results, MetricType.SYSTOLIC_BLOOD_PRESSURE.key) ?: 0f
                    val diastolic =
                        PendingMeasurementStore.readMetric(results, MetricType.DIASTOLIC_BLOOD_PRESSURE.key) ?: 0f
                    val heartRateVariability =
                        PendingMeasurementStore.readMetric(results, MetricType.HEART_RATE_VARIABILITY.key) ?: 0f
                    val cardiacWorkload =
                        PendingMeasurementStore.readMetric(results, MetricType.CARDIAC_WORKLOAD.key) ?: 0f
                    val stressIndex =
                        PendingMeasurementStore.readMetric(results, MetricType.DORDEVIK_MENTAL_STRESS_INDEX.key) ?: 0f
                    val bodyMassIndex =
                        PendingMeasurementStore.readMetric(results, MetricType.BODY_MASS_INDEX.key) ?: 0f
                    // Ratios and risks arrive as percentages
                    val waistToHeight =
                        (PendingMeasurementStore.readMetric(results, MetricType.WAIST_TO_HEIGHT_RATIO.key) ?: 0f) / 100f
                    val bodyShapeIndex =
                        PendingMeasurementStore.readMetric(results, MetricType.BODY_SHAPE_INDEX.key) ?: 0f
                    val cardiovascularRisk =
                        (PendingMeasurementStore.readMetric(results, MetricType.CARDIOVASCULAR_DISEASE_RISK.key) ?: 0f) / 100f
                    val heartAttackRisk =
                        (PendingMeasurementStore.readMetric(results, MetricType.HEART_ATTACK_RISK.key) ?: 0f) / 100f
                    val strokeRisk =
                        (PendingMeasurementStore.readMetric(results, MetricType.STROKE_RISK.key) ?: 0f) / 100f
                    val hypertensionRisk =
                        (PendingMeasurementStore.readMetric(results, MetricType.HYPERTENSION_RISK.key) ?: 0f) / 100f
                    val diabetesRisk =
                        (PendingMeasurementStore.readMetric(results, MetricType.TYPE_2_DIABETES_RISK.key) ?: 0f) / 100f
                    val cholesterolRisk =
                        (PendingMeasurementStore.readMetric(results, MetricType.HYPERCHOLESTEROLEMIA_RISK.key) ?: 0f) / 100f
                    val triglycerideRisk =
                        (PendingMeasurementStore.readMetric(results, MetricType.HYPERTRIGLYCERIDEMIA_RISK.key) ?: 0f) / 100f
                    val hemoglobinRisk =
                        (PendingMeasurementStore.readMetric(results, MetricType.HEMOGLOBIN_A1C_RISK.key) ?: 0f) / 100f
                    val glucoseRisk =
                        (PendingMeasurementStore.readMetric(results, MetricType.FASTING_BLOOD_GLUCOSE_RISK.key) ?: 0f) / 100f
                    val fattyLiverRisk =
                        (PendingMeasurementStore.readMetric(results, MetricType.FATTY_LIVER_DISEASE_RISK.key) ?: 0f) / 100f
                    val metabolicRisk =
                        (PendingMeasurementStore.readMetric(results, MetricType.OVERALL_METABOLIC_HEALTH_RISK.key) ?: 0f) / 100f
                    // Any metric missing from results becomes 0. Percentages are divided by 100,
                    // so a stroke risk of 37 is stored as 0.37.
                    val score = PendingMeasurementStore.readMetric(results, MetricType.SCORE.key) ?: 0f
                    // The id is passed as 0L, and the two booleans are fixed at true and false for
                    // every entry saved here.
                    PulseFace(
                        0L, score, pulseRate, breathingRate, systolic, diastolic, heartRateVariability,
                        cardiacWorkload, stressIndex, bodyMassIndex, waistToHeight, bodyShapeIndex,
                        cardiovascularRisk, heartAttackRisk, strokeRisk, hypertensionRisk, diabetesRisk,
                        cholesterolRisk, triglycerideRisk, hemoglobinRisk, glucoseRisk, fattyLiverRisk,
                        metabolicRisk, time, true, false
                    )
                }
                if (pulseFace != null) {
                    // Removal waits for the save and only happens when it completed successfully.
                    val saveJob = getPulseViewModel().savePulseFace(pulseFace)
                    saveJob.join()
                    if (!saveJob.isCancelled) PendingMeasurementStore.removeMeasurementId(info.measurementId)
                }
            }
        }

        @JvmStatic
        suspend fun reportIapPlan() {
            // The first event is logged before the query. The second is logged only when the query
            // returns at least one plan code.
            Analytics.logEvent("iap_plan", null)
            val codes = PayManager.queryPlanCodes()
            if (codes.isNotEmpty()) {
                Analytics.logEvent("iap_plan_s", null)
            }
        }

        /**
         * Every companion accessor below reads from this application singleton, so none of them
         * work before it is set.
         */
        @JvmStatic
        fun getAppContext(): PulseApplication {
            return PulseApplication.instance
        }

        // The home tab's data (HomeFragment2, the login banner's close button)
        @JvmStatic
        fun getInstance(): PulseRepository = PulseRepository.getInstance()

        /**
         * Saves go through the application's view model, and the returned job lets
         * savePulseResults wait for each save to finish.
         */
        @JvmStatic
        fun getPulseViewModel(): PulseViewModel {
            return getAppContext().pulseViewModel
        }

        @JvmStatic
        fun getUserViewModel(): UserState {
            return getAppContext().userState
        }

        @JvmStatic
        fun initSdks() {
            // Nothing is set up until the privacy agreement is accepted. A later call after
            // consent runs the whole setup.
            if (!PrivacyAgreement.isAgreed(getAppContext())) {
                return
            }
            val app = getAppContext()
            // An existing handler is kept and put back below; the default handler is created only
            // when none was set.
            val previousHandler = Tracker.handler
            Tracker.application = app
            val trackerContext = TrackerContext()
            Tracker.context = trackerContext
            val app2 = Tracker.application
            trackerContext.application = app2
            val act = ActivityTracker.getInstance()
            if (app2 != null) {
                app2.registerActivityLifecycleCallbacks(act)
            }
            // The activity tracker is registered on each call, while ActivityStack below is
            // guarded by its flag so it registers once.
            Tracker.handler = previousHandler ?: DefaultTrackHandler()

            val ctx2 = getAppContext()
            UMConfigure.init(ctx2, "YOUR_UMENG_APP_KEY", "cn", UMConfigure.DEVICE_TYPE_PHONE, "")

            val ctx3: Application = getAppContext()
            // The lock and the registered flag make sure ActivityStack's callbacks are added only
            // once, even when initSdks is called from more than one thread.
            synchronized(ActivityStack) {
                if (!ActivityStack.registered) {
                    ctx3.registerActivityLifecycleCallbacks(ActivityStack.callbacks)
                    ActivityStack.registered = true
                }
            }

            val app3 = getAppContext()
            val ai = app3.applicationInfo
            // The app's own version code, package name and version name, together with the token
            // from DeviceIdProvider, make up the login config.
            val pi = app3.packageManager.getPackageInfo(ai.packageName, 0)
            val loginConfig = PhoneLoginConfig(
                pi.versionCode, ai.packageName, pi.versionName ?: "",
                DeviceIdProvider.getTK(app3),
                "cn"
            )
            // A config refresh is launched right after login setup. It runs at the same time as
            // the remaining setup steps, not before them.
            PhoneLoginHelper.init(app3, loginConfig, false, PhoneLoginUiConfig(), PhoneLoginListener())
            AppScope.launch { AppConfig.refresh() }

            val ctx5 = getAppContext()
            PayManager.init(ctx5, "cn", "YOUR_UMENG_APP_KEY", "")

            AppScope.launch { AnalyticsReporter.report() }

            val ctx8: Context = getAppContext()
            // Preferences are assigned after several AppScope jobs have already started, so those
            // jobs must not depend on PrefsStore being set at launch.
            PrefsStore.preferences = ctx8.getSharedPreferences("com.midator.pulse", Context.MODE_PRIVATE)
            AnuLogUtil.setShowLog(false)
            AppScope.launch { reportIapPlan() }
            val resultConfig = AppConfig.resultConfig
            // collect calls savePulseResults once for each emitted config, one after another on a
            // single collector. A new emission waits until the current pass has finished.
            AppScope.launch { resultConfig.collect { savePulseResults() } }
        }
    }

}
