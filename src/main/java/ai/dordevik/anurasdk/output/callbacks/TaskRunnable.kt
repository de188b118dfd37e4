/*
 * Packs one deferred operation into a Runnable. The integer type chooses what run() does, and
 * target holds the object it acts on. The secondary constructor fixes type 1 for a plain Kotlin
 * function. run() casts target to the type each branch expects, so a type and target that don't
 * match fail with a cast exception only when the runnable executes, not when it is built. Most
 * branches hand target to camera, media, UI or payment code, and the fallback branch sets up
 * conversion tracking.
 */
package ai.dordevik.anurasdk.output.callbacks

import ai.dordevik.anurasdk.output.concurrent.CameraProviderFuture
import ai.dordevik.anurasdk.output.convert.BDConvertConfig
import ai.dordevik.anurasdk.output.db.AppLogConfig
import ai.dordevik.anurasdk.output.db.AppLogLoader
import ai.dordevik.anurasdk.output.db.ReportUtils
import ai.dordevik.anurasdk.output.db.StringHolder
import ai.dordevik.anurasdk.output.notice.Counter
import ai.dordevik.anurasdk.output.utils.DeviceUtils

import android.hardware.camera2.CameraDevice
import android.text.TextUtils
import android.view.View

import androidx.camera.camera2.internal.Camera2CameraControlImpl
import androidx.camera.camera2.interop.Camera2CameraControl
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.core.SafeCloseImageReaderProxy
import androidx.camera.core.SurfaceOutput
import androidx.camera.core.impl.CameraStateRegistry
import androidx.camera.core.impl.DeferrableSurfaces
import androidx.camera.core.processing.DefaultSurfaceProcessor
import androidx.camera.core.processing.SurfaceProcessorNode
import androidx.camera.core.processing.concurrent.DualSurfaceProcessor
import androidx.camera.core.processing.concurrent.DualSurfaceProcessorNode
import androidx.fragment.app.Fragment
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector
import androidx.media3.exoplayer.audio.DefaultAudioSink
import androidx.media3.ui.DefaultTimeBar
import androidx.media3.ui.PlayerControlView
import androidx.media3.ui.PlayerView
import androidx.room.RoomTrackingLiveData
import androidx.room.`RoomTrackingLiveData$observer$1`

import com.base.subscribe.module.product.MultProductFragment
import com.bytedance.ads.convert.BDConvert
import com.midator.pulse.feature.notice.ui.activity.NoticeCenterActivity
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.mediapipe.components.MicrophoneHelper
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tools.pay.PayTask
import com.tools.pay.utils.ToastUtils

import kotlin.jvm.functions.Function0

class TaskRunnable : Runnable {
    /**
     * Chooses the branch in run(). Values 0 to 28 have their own branches, and every other value
     * runs the conversion-tracking setup.
     */
    val type: Int
    /**
     * The object the chosen branch acts on. It may be null only for types 13, 16, 17 and 18, whose
     * casts are to nullable types.
     */
    val target: Any?

    constructor(type: Int, target: Any?) {
        this.type = type
        this.target = target
    }

    /**
     * Wraps a lambda so that run() just invokes it, discarding its return value.
     */
    constructor(function: Function0<*>) {
        this.type = 1
        this.target = function
    }

    override fun run() {
        // No branch catches exceptions, so a failed cast or call propagates to whatever thread or
        // executor runs this.
        when (type) {
            1 -> {
                val function = target as (Function0<*>)
                function.invoke()
            }
            0 -> {
                val fragment = target as (MultProductFragment)
                MultProductFragment.runDelayedTask(fragment)
            }
            2 -> {
                val refreshLayout = target as (SmartRefreshLayout)
                // Only a non-null value here leads to loading the next page. Otherwise the layout
                // itself is called with 2000 and false.
                var simpleMonitor = refreshLayout.W;
                if (simpleMonitor != null) {
                    // The value's target must be a NoticeCenterActivity whose view model holds a
                    // Counter, or the cast fails.
                    val activity = simpleMonitor.target as NoticeCenterActivity
                    val counter = activity.viewModel.value as Counter
                    // Pre-increment stores the new page before loading it. Page 3 becomes 4, and
                    // page 4 is requested.
                    counter.loadPage(++counter.page);
                } else {
                    refreshLayout.h(2000, false);
                }
            }
            3 -> {
                // Types 3 to 6 act directly on camera objects. Type 3 applies the control's
                // session config synchronously, 4 closes the camera device, 5 clears the screen
                // flash and 6 closes the image reader proxy through safeClose.
                val control = target as Camera2CameraControlImpl
                control.updateSessionConfigSynchronous()
            }
            4 -> {
                val device = target as CameraDevice
                device.close()
            }
            5 -> {
                val output = target as ImageCapture.ScreenFlash
                output.clear()
            }
            6 -> {
                val proxy = target as SafeCloseImageReaderProxy
                proxy.safeClose()
            }
            7 -> {
                val defaultTimeBar = target as DefaultTimeBar
                DefaultTimeBar.b(defaultTimeBar)
            }
            8 -> {
                val controlView = target as PlayerControlView
                PlayerControlView.b(controlView)
            }
            9 -> {
                val playerView = target as PlayerView
                // invalidate() only schedules a redraw of the player view on its next drawing
                // pass.
                playerView.invalidate()
            }
            10 -> {
                val control = target as Camera2CameraControl
                Camera2CameraControl.d(control)
            }
            11 -> {
                val preview = target as Preview
                preview.notifyReset()
            }
            12 -> {
                val fragment = target as Fragment
                Fragment.a(fragment)
            }
            13 -> {
                // The cast is nullable, so a null target reaches the call below without failing
                // here.
                val data = target as RoomTrackingLiveData<*>?
                `RoomTrackingLiveData$observer$1`.a(data)
            }
            14 -> {
                // The camera state registry listeners of types 14 and 15 are called directly, on
                // whatever thread runs this.
                val onOpenAvailableListener = target as CameraStateRegistry.OnOpenAvailableListener
                onOpenAvailableListener.onOpenAvailable()
            }
            15 -> {
                val onConfigureAvailableListener = target as CameraStateRegistry.OnConfigureAvailableListener
                onConfigureAvailableListener.onConfigureAvailable()
            }
            16 -> {
                val future = target as CameraProviderFuture?
                DeferrableSurfaces.b(future)
            }
            17 -> {
                val task = target as PayTask?
                PayTask.execute(task)
            }
            18 -> {
                val processLifecycleOwner = target as ProcessLifecycleOwner?
                ProcessLifecycleOwner.a(processLifecycleOwner)
            }
            19 -> {
                val microphoneHelper = target as MicrophoneHelper
                MicrophoneHelper.a(microphoneHelper)
            }
            20 -> {
                // Any CharSequence, including a String or styled text, is passed straight to
                // ToastUtils.
                val cs = target as CharSequence
                ToastUtils.showToast(cs)
            }
            21 -> {
                val processor = target as DefaultSurfaceProcessor
                DefaultSurfaceProcessor.c(processor)
            }
            22 -> {
                val output = target as SurfaceOutput
                // Type 22 closes the surface output given as target.
                output.close()
            }
            23 -> {
                val surfaceProcessorNode = target as SurfaceProcessorNode
                SurfaceProcessorNode.c(surfaceProcessorNode)
            }
            24 -> {
                val processor = target as DualSurfaceProcessor
                DualSurfaceProcessor.d(processor)
            }
            25 -> {
                val surfaceProcessorNode = target as DualSurfaceProcessorNode
                DualSurfaceProcessorNode.a(surfaceProcessorNode)
            }
            26 -> {
                val view = target as View
                BottomAppBar.a(view)
            }
            27 -> {
                val collector = target as DefaultAnalyticsCollector
                DefaultAnalyticsCollector.R(collector)
            }
            28 -> {
                val audioSink = target as DefaultAudioSink
                DefaultAudioSink.b(audioSink)
            }
            else -> {
                val appLogLoader = target as AppLogLoader
                // Each of the two checks below only logs when it fails. Setup goes ahead only when
                // both pass, and they are tested again together further down.
                if(!AppLogLoader.hasBDConvert) {
                    ReportUtils.logDebug("AppLogLoader.startBDConvert", "BDConvert not implementation. ignore")
                }
                // AppLog counts as enabled whenever a global AppLog instance exists, whatever its
                // state.
                var enableAppLog = AppLogConfig.appLogInstance != null
                if(!enableAppLog) {
                    ReportUtils.logDebug("AppLogLoader.startBDConvert", "AppLog and BDConvert not enable. ignore")
                }
                if(AppLogLoader.hasBDConvert && enableAppLog) {
                    // The config always carries the AppLog. The custom did and the device id as
                    // aid are added only when non-empty, so a null or empty value leaves that
                    // field unset.
                    val config = BDConvertConfig()
                    config.appLog = AppLogConfig.getAppLog()
                    val did = AppLogConfig.custumDid
                    if(!TextUtils.isEmpty(did)) {
                        config.did = StringHolder(did)
                    }
                    val aid = DeviceUtils.getDeviceId(AppLogConfig.context)
                    if(!TextUtils.isEmpty(aid)) {
                        config.aid = StringHolder(aid)
                    }
                    BDConvert.init(AppLogConfig.context, config)
                    // The bda_init event is reported only after BDConvert.init has been called,
                    // and never when either check above failed.
                    AppLogConfig.reportEvent("bda_init", null, true)
                }
            }
        }
    }
}
