/*
 * Sets up a subscription SDK in one call. init stores the application, config and listener,
 * registers a default network callback, runs a one-time device report through initFunReport, then
 * configures PaySdk and asks the listener for OAID and anti-fraud setup. initFunReport builds an r
 * config wired back to initListener, guards itself with e.j and the shared x.h flag, stores the
 * app and config on x, then hands a sequence of event names to x.c: an alive event carrying
 * optional Huawei attribution data, then debug, root, hook, emulator, accessibility, VPN,
 * developer-mode and ADB checks. Emulator detection combines checkRule results with missing
 * hardware features.
 */
package com.base.subscribe

import ai.dordevik.anurasdk.output.R8.T5
import ai.dordevik.anurasdk.output.R8.V5
import ai.dordevik.anurasdk.output.R8.f5
import ai.dordevik.anurasdk.output.db.e
import ai.dordevik.anurasdk.output.db.l
import ai.dordevik.anurasdk.output.db.m
import ai.dordevik.anurasdk.output.db.q
import ai.dordevik.anurasdk.output.db.r
import ai.dordevik.anurasdk.output.db.x
import ai.dordevik.anurasdk.output.k2.Z0

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.BatteryManager
import android.os.Build
import android.os.Debug
import android.provider.Settings
import android.text.TextUtils
import android.util.Log

import androidx.annotation.Keep

import com.base.subscribe.bean.HonorInitConfig
import com.base.subscribe.manager.SkuDataHolder
import com.tools.pay.Env
import com.tools.pay.PayConfig
import com.tools.pay.PaySdk
import com.tools.pay.platform.initHonor
import com.tools.pay.platform.setHonorSandBoxTest

import java.io.BufferedReader
import java.io.FileReader
import java.util.Locale

import org.json.JSONObject

/**
 * Process-wide singleton whose state is filled by init. The lateinit fields throw
 * UninitializedPropertyAccessException if any getter or setter below runs before init.
 */
@Keep
object SubInitManager {

    /**
     * Set by init before anything reads it. setForceLoginPay mutates this same object, so the
     * change is visible to whoever else holds the config.
     */
    internal lateinit var subConfig: SubConfig

    internal lateinit var application: Application

    /**
     * Copied into the r config built in initFunReport, so it must be assigned before that call, as
     * init does.
     */
    var privacyProvider: l? = null

    /**
     * Snapshot of config.isDebug taken in init. It does not follow later changes to the config.
     */
    private var isDeBug: Boolean = false

    /**
     * Also receives the callbacks forwarded from the r config, so a paid-user event triggers
     * initAntiFraud a second time after init's own call.
     */
    var initListener: InitListener? = null

    /**
     * Builds the reporting config and performs the one-time environment report. Returns early when
     * e.j rejects the app, when the x.h flag is already set, or when no device id is available.
     */
    private fun initFunReport(isDebug: Boolean, versionCode: Int, oaid: String? = null) {
        val token = subConfig.baseTk
        // 不在日志中输出 token 明文
        Z0.a(TAG, "token = {" + (if (TextUtils.isEmpty(token)) "" else "***") + "}")
        // Passed to the config as an empty list, since nothing is added to it here.
        var extras = ArrayList<String>()
        var privacyProvider: l? = SubInitManager.privacyProvider

        val dcOaid = oaid

        // An empty token aborts the whole init. Because this runs before initPaySdk, PaySdk is
        // then never initialised.
        if (TextUtils.isEmpty(token)) {
            throw RuntimeException("token 不能为空")
        }

        // Field mapping: b is the token, d the callback, e the extras, a the debug flag, f the
        // privacy provider and c the OAID. Field c is read back below as the device id.
        val reportConfig = r().apply {
            this.b = token
            this.d = object : q {
                // Forwards to the listener and also requests anti-fraud setup, so initAntiFraud
                // can run more than once per process.
                override fun onPaidUserIdentified() {
                    initListener?.onPaidUserIdentified()
                    initListener?.initAntiFraud()
                }

                override fun onPromotionPlanLoaded(plan: m) {
                    initListener?.onPromotionPlanLoaded(plan)
                }

                // Extra config is ignored, and handleAppStatus always reports the status as not
                // handled by returning false.
                override fun onExtraConfigLoad(extraConfig: String?) {
                }

                override fun handleAppStatus(status: JSONObject): Boolean {
                    return false
                }
            }
            this.e = extras
            this.a = isDebug
            this.f = privacyProvider
            this.c = dcOaid
        }

        val app = application
        // This check comes before the once-only flag is set, so a rejected call can be retried
        // later.
        if (!e.j(app, null)) {
            return
        }

        // 只初始化一次
        synchronized(x::class.java) {
            // Check-and-set under a lock on x's class, so concurrent or repeated calls run the
            // report at most once per process.
            if (x.h) {
                return
            }
            x.h = true
        }
        // These x fields must be set before any x.c call below, which reads x.e_3 for its context.
        x.e_3 = app
        x.b_3 = reportConfig

        var deviceInfoMap = HashMap<String, Any?>()

        // 华为设备
        if (Build.MANUFACTURER.equals("huawei", ignoreCase = true)) {
            val attributionParams = HashMap<String, String?>()

            val resolver = x.e_3.contentResolver
            val pkgNameParam = arrayOf(x.e_3.packageName)
            // The package name is passed as the selection arguments. Rows with five or fewer
            // columns are skipped, and a sixth column is read only when present.
            val uri = Uri.parse("content://com.huawei.appmarket.commondata/item/5")
            try {
                resolver.query(uri, null, null, pkgNameParam, null)?.use {
                    it.moveToFirst()
                    if (it.columnCount > 4) {
                        val key0 = it.getString(1)
                        val key1 = it.getString(2)
                        val key2 = it.getString(3)
                        val referrer = it.getString(4)
                        val subReferrer = if (it.columnCount > 5) it.getString(5) else null

                        e.h("HuaweiAttribution enterAgTime =", key0, ", installTime =", key1, ", downloadTime =", key2, ", trackId =", referrer, ", referrer =", subReferrer)

                        // Mapping: column 1 becomes enterAgTime, column 2 installTime, column 3
                        // downloadTime, column 4 trackId and column 5 referrer.
                        attributionParams["enterAgTime"] = key0
                        attributionParams["installTime"] = key1
                        attributionParams["downloadTime"] = key2
                        attributionParams["referrer"] = subReferrer
                        attributionParams["trackId"] = referrer
                    }
                }
            } catch (ex: Exception) {
                // Query failures are logged and swallowed, so attribution stays empty and the
                // alive event still goes out.
                e.h("HuaweiAttribution query failed. exception =", Log.getStackTraceString(ex))
            }

            if (!attributionParams.isEmpty()) {
                /* 上报 */
                x.c("huawei_attribution", attributionParams, true)
            }

            // Merging an empty map does nothing, so on Huawei devices without data the alive event
            // carries no extra fields.
            deviceInfoMap.putAll(attributionParams)
        }

        // 上报Alive事件
        x.c("xh_alive", deviceInfoMap, false)
        val curTimeMills = System.currentTimeMillis()
        // Records when the alive event was sent. apply writes asynchronously.
        e.s().edit().putLong("key_event_time_xh_alive", curTimeMills).apply()

        // 以下是各种检测逻辑，按条件分别上报
        do {
            // db调试
            if ((x.e_3.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                x.c("xh_is_db_mode", null, false)
            }
            // debugger
            if (Debug.isDebuggerConnected()) {
                x.c("xh_is_debugger_cond", null, false)
            }
            // 正在usb充电
            val filter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
            // Passing a null receiver returns the current sticky battery intent without
            // registering anything. A missing intent yields -1, which never equals the USB value.
            val batteryStatus = x.e_3.registerReceiver(null, filter)
            val chargePlug = batteryStatus?.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1) ?: -1
            if (chargePlug == BatteryManager.BATTERY_PLUGGED_USB) {
                x.c("xh_is_plugged_usb", null, false)
            }
        } while ((false))

        do {
            // root
            if (e.i()) {
                x.c("xh_is_root", null, false)
            }
            // xpose拓展
            try {
                // Throwing and catching creates a stack trace for the current call. A frame from
                // the named Xposed bridge class reports the event once and stops scanning.
                throw Exception("gg")
            } catch (e: Exception) {
                for (it in e.stackTrace) {
                    if (it.className.contains("de.robv.android.xposed.XposedBridge")) {
                        x.c("xh_is_xposed_ext", null, false)
                        break
                    }
                }
            }
            // Inside the catch block above, e named the exception. From here on, e again refers to
            // the imported helper.
            val context = x.e_3 ?: throw IllegalArgumentException("context must not be null")
            // 模拟器
            var suspectCount = 0
            // Exactly ten rules are read, so items must hold at least ten entries or an index
            // exception escapes init.
            val items = e.e
            run breaking@{
                for (i in 0 until 10) {
                    val ret = checkRule(items[i].a)
                    // A definite hit reports xh_is_emulator and leaves the run block at once. That
                    // skips the feature check and the maybe-emulator event.
                    if (ret == -1) {
                        // 命中即中断
                        x.c("xh_is_emulator", null, false)
                        return@breaking
                    } else if (ret == 0) {
                        suspectCount++
                    }
                }
                // 缺少闪光灯、相机或蓝牙各计一项可疑
                val packageManager = context.packageManager
                // Each of flash, camera and bluetooth that is missing adds one, so this adds
                // between 0 and 3.
                var missingFeatures = if (!packageManager.hasSystemFeature("android.hardware.camera.flash")) 1 else 0
                if (!packageManager.hasSystemFeature("android.hardware.camera")) {
                    missingFeatures++
                }
                if (!packageManager.hasSystemFeature("android.hardware.bluetooth")) {
                    missingFeatures++
                }
                suspectCount += missingFeatures
                // Example: two rules return 0 and the device lacks flash and bluetooth, giving 2 +
                // 2 = 4, which is reported as xh_is_emulator. One suspect rule plus no flash gives
                // 2, which is reported as xh_maybe_emulator with suspectCount 2.
                if (suspectCount > 3) {
                    x.c("xh_is_emulator", null, false)
                } else {
                    // 可疑项不超过三项时上报可疑数量
                    val ecDes = HashMap<String, Any>(1)
                    ecDes["suspectCount"] = suspectCount
                    x.c("xh_maybe_emulator", ecDes, false)
                }
            }
            // accessibilityServices
            val ss = e.d(x.e_3)
            if (ss.isNotEmpty()) {
                var accessibilityMap = HashMap<String, Any>()
                val chf = StringBuilder()
                for (item in ss) {
                    chf.append(item)
                    chf.append(",")
                }

                accessibilityMap["acb_ss"] = chf
                x.c("xh_is_acb_enabled", accessibilityMap, false)
            }
            // vpn2
            if (e.m()) {
                x.c("xh_is_vpn2", null, false)
            }
            // vpn
            val cm = x.e_3.getSystemService(ConnectivityManager::class.java)
            // Any missing manager, active network or capabilities counts as not on a VPN.
            val isLinkVPN = cm?.activeNetwork?.let { nw ->
                cm.getNetworkCapabilities(nw)?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) ?: false
            } ?: false
            if (isLinkVPN) {
                x.c("xh_is_vpn", null, false)
            }
            // 开发者模式开启
            if (Settings.Secure.getInt(x.e_3.contentResolver, Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) != 0) {
                x.c("xh_is_development_enabled", null, false)
            }
            // adb调试开启
            if (Settings.Secure.getInt(x.e_3.contentResolver, Settings.Global.ADB_ENABLED, 0) != 0) {
                x.c("xh_is_adb_enabled", null, false)
            }
        } while ((false))

        e.g()

        // c holds the oaid argument. init passes none, so from init dcId is empty, f5.e runs, and
        // x.a is not reached.
        val dcId = (reportConfig.c as String?) ?: ""
        x.g = dcId
        if (TextUtils.isEmpty(dcId)) {
            f5.e(app, ai.dordevik.anurasdk.output.L4.a(2))
            return
        }
        x.a()
        return
    }

    // 返回 -1 表示命中模拟器特征，0 表示可疑（无法读取或疑似容器），2 表示未命中
    private fun checkRule(ruleType: Int): Int {
        // Default result, which marks a rule as suspect when the value it inspects is empty.
        val ret = 0
        // Rules 1 to 9 inspect build fields or system properties. Any other number falls through
        // to the cgroup check.
        when (ruleType) {
            9 -> {
                val bdProduct = e.c(Build.PRODUCT)
                if (TextUtils.isEmpty(bdProduct)) {
                    return ret
                }
                // Example: a product of "sdk_gphone_x86" matches and returns -1, while "walleye"
                // returns 2.
                return if (bdProduct.contains("google_sdk")
                    || bdProduct.contains("sdk_gphone")
                    || bdProduct.contains("vbox86p")
                    || bdProduct.contains("emulator")
                    || bdProduct.contains("simulator")
                    || bdProduct == "sdk"
                    || bdProduct.startsWith("sdk_")
                ) {
                    -1 /* 确定 */
                } else {
                    2 /* 不确定 */
                }
            }
            8 -> {
                val bdFingerprint = e.c(Build.FINGERPRINT)
                if (TextUtils.isEmpty(bdFingerprint)) {
                    return ret
                }
                return if (bdFingerprint.contains("generic")
                    || bdFingerprint.contains("unknown")
                    || bdFingerprint.contains("emulator")
                    || bdFingerprint.contains("sdk_gphone")
                    || bdFingerprint.contains("vbox")
                ) {
                    -1
                } else {
                    2
                }
            }
            5 -> {
                val bdBoard = e.c(Build.BOARD)
                if (TextUtils.isEmpty(bdBoard)) {
                    return ret
                }
                return if (bdBoard.contains("goldfish")
                    || bdBoard.contains("ranchu")
                    || bdBoard.contains("vbox")
                ) {
                    -1
                } else {
                    2
                }
            }
            7 -> {
                // Unlike the other rules, the baseband value is not passed through e.c before
                // matching.
                val baseband = e.n("gsm.version.baseband")
                if (TextUtils.isEmpty(baseband)) {
                    return ret
                }
                return if (baseband.contains("1.0.0.0")) {
                    -1
                } else {
                    2
                }
            }
            6 -> {
                val boardPlatform = e.c(e.n("ro.board.platform"))
                if (TextUtils.isEmpty(boardPlatform)) {
                    return ret
                }
                return if (boardPlatform.contains("goldfish") || boardPlatform.contains("ranchu")) {
                    -1
                } else {
                    2
                }
            }
            4 -> {
                val manufacturer = e.c(Build.MANUFACTURER)
                if (TextUtils.isEmpty(manufacturer)) {
                    return ret
                }
                return if (manufacturer.contains("genymotion") || manufacturer.contains("netease")) {
                    -1
                } else {
                    2
                }
            }
            3 -> {
                val bdModel = e.c(Build.MODEL)
                if (TextUtils.isEmpty(bdModel)) {
                    return ret
                }
                return if (bdModel.contains("google_sdk")
                    || bdModel.contains("emulator")
                    || bdModel.contains("android sdk built for x86")
                    || bdModel.contains("sdk_gphone")
                ) {
                    -1
                } else {
                    2
                }
            }
            1 -> {
                // Falls back to the ro.hardware property when Build.HARDWARE is empty, and counts
                // as suspect only if both are empty.
                var hardwareStr = e.c(Build.HARDWARE)
                if (TextUtils.isEmpty(hardwareStr)) {
                    hardwareStr = e.c(e.n("ro.hardware"))
                }
                if (TextUtils.isEmpty(hardwareStr)) {
                    return ret
                }
                // Exact matches only. A value such as "ranchu64" returns 2.
                return when (hardwareStr) {
                    "goldfish" -> -1
                    "ranchu" -> -1
                    "vbox86" -> -1
                    "android_x86", "intel" -> -1
                    "ttvm" -> -1
                    "cancro" -> -1
                    "nox", "vbox" -> -1
                    else -> 2
                }
            }
            2 -> {
                var flavorStr = e.c(e.n("ro.build.flavor"))
                if (TextUtils.isEmpty(flavorStr)) {
                    return ret
                }
                return if (flavorStr.contains("vbox") || flavorStr.contains("sdk_gphone")) {
                    -1
                } else {
                    2
                }
            }
            else -> {
                // A missing or unreadable cgroup returns 0. A docker or lxc marker also returns 0
                // rather than -1, so a container is only ever counted as suspect.
                val cgroupStr = this.readCgroup()
                if (TextUtils.isEmpty(cgroupStr)) {
                    return ret
                }

                val lowerCgroup = cgroupStr!!.lowercase(Locale.US)
                return if (lowerCgroup.contains("docker") || lowerCgroup.contains("lxc")) 0 /* 推测为容器 */ else 2 /* 不确定 */
            }
        }
    }

    /**
     * Reads the whole file line by line, restoring newlines. Any read error or an empty file
     * yields null.
     */
    private fun readCgroup(): String? {
        val result = StringBuilder()
        try {
            val cgroupPath = "/proc/self/cgroup"
            BufferedReader(FileReader(cgroupPath)).use { reader ->
                var line = reader.readLine()
                while (line != null) {
                    result.append(line).append('\n')
                    line = reader.readLine()
                }
            }
        } catch (e: Exception) {
            return null
        }
        return if (result.length > 0) result.toString() else null
    }

    /**
     * Requires init to have set application.
     */
    internal fun getAppContext(): Context {
        return application.applicationContext
    }

    fun isDeBug(): Boolean {
        return isDeBug
    }

    /**
     * Reads the config set by init and reflects any call to setForceLoginPay.
     */
    fun isForceLoginPay(): Boolean {
        return subConfig.isForceLoginPay
    }

    fun setAllowExternalEmpty(allow: Boolean) {
        SkuDataHolder.setAllowExternalEmpty(allow)
    }

    fun setForceLoginPay(isForceLogin: Boolean) {
        subConfig.isForceLoginPay = isForceLogin
    }

    /**
     * Order matters: application and subConfig must be set before initFunReport reads them, and
     * initListener must be set before the report callbacks can fire.
     */
    fun init(app: Application, config: SubConfig, initListener: InitListener, privacyProvider: l? = null) {
        application = app
        subConfig = config
        SubInitManager.privacyProvider = privacyProvider
        isDeBug = config.isDebug
        if (config.isDebug) {
            Z0.a(TAG, "配置项参数 config->$config")
        }
        T5.a = application

        SubInitManager.initListener = initListener
        // 注册默认网络回调
        val networkMonitor = V5.a()
        val callback = networkMonitor.c
        if (callback != null) {
            networkMonitor.b?.registerDefaultNetworkCallback(callback)
        }
        // An exception here, such as an empty token, stops init before PaySdk and the listener
        // calls run.
        initFunReport(subConfig.isDebug, subConfig.versionCode)
        // A null oaid is passed, so PaySdk is configured without one.
        initPaySdk(subConfig.env, subConfig.isDebug, subConfig.honorInitConfig, null)
        initListener.initOaId()
        initListener.initAntiFraud()
    }

    private fun initPaySdk(env: Env, isDebug: Boolean, honorInitConfig: HonorInitConfig? = null, oaid: String? = null) {
        val config = PayConfig(
            isDebug = isDebug,
            env = env,
            pushConfig = subConfig.pushConfig,
            oaid = oaid,
        )
        PaySdk.init(application, config)
        // Honor setup needs both platform support and a config. The sandbox flag follows the debug
        // flag, so debug builds use the sandbox.
        if (PaySdkManager.isSupportHonorPay() && null != honorInitConfig) {
            // 初始化荣耀支付
            PaySdk.initHonor(honorInitConfig.appId, honorInitConfig.cpId, honorInitConfig.callback)
            // 设置荣耀支付沙箱环境
            PaySdk.setHonorSandBoxTest(isDebug)
        }
    }

    /**
     * Uses the object's simple class name as the log tag for this file's log lines.
     */
    private var TAG = this::class.java.simpleName
}
