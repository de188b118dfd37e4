/*
 * Routes each value from a Kotlin flow to one UI or view-model update, picked by the integer kind
 * fixed when the collector is built. Kinds 0 to 12 each cast target, and usually the value, to one
 * expected type, so a kind paired with the wrong target or value type throws ClassCastException
 * inside emit. Any other kind treats target as an (Int) -> Unit callback. Per-stream state does
 * not live here: the measuring branch throttles with timestamps held on its fragment, and the home
 * login branch keeps its last-shown time in shared preferences.
 */
package ai.dordevik.anurasdk.output.collectors

import kotlinx.coroutines.flow.FlowCollector
import ai.dordevik.anurasdk.output.facelist.ListViewModel
import ai.dordevik.anurasdk.output.facelist.SessionViewModel
import ai.dordevik.anurasdk.output.dialog2.PaySuccessGuideDialog
import ai.dordevik.anurasdk.output.callbacks3.FrontCameraMeasureFragment2
import ai.dordevik.anurasdk.output.pay.AppConfig
import ai.dordevik.anurasdk.output.storage.AppPreferences
import ai.dordevik.anurasdk.output.home.HomeFragment
import ai.dordevik.anurasdk.output.home.HomeFragment2
import ai.dordevik.anurasdk.output.dialog3.LoginDialog
import ai.dordevik.anurasdk.output.measurement2.CameraController2
import ai.dordevik.anurasdk.output.measure.MeasureUpdate
import ai.dordevik.anurasdk.output.notice.NoticeEmpty
import ai.dordevik.anurasdk.output.notice.NoticeNetError
import ai.dordevik.anurasdk.output.notice.NoticeLoaded
import ai.dordevik.anurasdk.output.notice.NoticeState
import ai.dordevik.anurasdk.output.callbacks5.ReviewEvent
import ai.dordevik.anurasdk.output.bloodpressure.AlbumViewModel
import android.os.VibrationEffect
import com.bumptech.glide.Glide
import com.midator.pulse.MainActivity
import com.midator.pulse.R
import com.midator.pulse.db.model.BloodPressure
import com.midator.pulse.db.model.BloodSugar
import com.midator.pulse.feature.goodrating.ui.activity.ReviewRewardActivity
import com.midator.pulse.feature.notice.ui.activity.NoticeCenterActivity
import com.midator.pulse.feature.settings.ui.fragment.SettingsFragment
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tools.pay.PaySdk
import com.tools.pay.entity.User
import android.os.Build
import android.os.SystemClock
import android.os.Vibrator
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.camera.core.ImageProxy
import androidx.constraintlayout.helper.widget.Layer
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Flow collector whose behaviour is selected by [kind]; [target] is the object it updates.
 */
class ViewUpdateCollector(
    val kind: Int,
    val target: Any,
) : FlowCollector<Any?> {

    /**
     * Closes the frame through use once the view model's analysis returns or throws, so CameraX
     * can deliver the next frame from its analysis queue.
     */
    suspend fun analyzeImage(imageProxy: ImageProxy) {
        imageProxy.use {
            PulseCameraViewModel.analyzeImage(target as PulseCameraViewModel, imageProxy)
        }
    }

    override suspend fun emit(value: Any?) {
        when (kind) {
            // Kind 0 sends frames to the camera view model through analyzeImage; kind 1 does the
            // same inline for CameraController2, also closing the proxy afterwards.
            0 -> analyzeImage(value as ImageProxy)
            1 -> {
                val imageProxy = value as ImageProxy
                val controller = target as CameraController2
                imageProxy.use {
                    CameraController2.analyzeImage(controller, imageProxy)
                }
            }
            2 -> {
                // A null user, which means signed out, reaches both checks below, so the avatar
                // and the VIP panel both show their signed-out state.
                val user = value as User?
                val fragment2 = target as SettingsFragment
                val binding2 = fragment2.binding
                // A non-null third-party payment id counts as signed in, even when the user is not
                // VIP; the login and VIP sections are decided independently.
                if (user?.paymentThirdPlatformUserId != null) {
                    Glide.with(fragment2).load(user.avatar)
                        .placeholder(R.drawable.user_avatar_default)
                        .into(binding2!!.avatar)
                    // Falls back to the plain name when there is no nickname; if both are null,
                    // the text view receives null.
                    var name = user.nickName
                    if (name == null) {
                        name = user.name
                    }
                    fragment2.binding!!.nickName.text = name
                } else {
                    Glide.with(fragment2)
                        .load(R.drawable.user_avatar_default)
                        .into(binding2!!.avatar)
                    fragment2.binding!!.nickName.text = fragment2.getString(R.string.member_login_now)
                }
                if (user == null || !user.isVip) {
                    fragment2.binding!!.memberTime.visibility = View.GONE
                    fragment2.binding!!.memberIc.visibility = View.GONE
                    fragment2.binding!!.vipStatus.text = fragment2.getString(R.string.member_vip)
                    fragment2.binding!!.vipDesc.visibility = View.VISIBLE
                    fragment2.binding!!.vipAction.text = fragment2.getString(R.string.member_buy_now)
                } else {
                    fragment2.binding!!.memberTime.visibility = View.VISIBLE
                    // Forever VIP takes precedence over expireTime, which is shown only for VIP
                    // users who have an expiry.
                    if (user.isForeverVip) {
                        fragment2.binding!!.memberTime.text =
                            fragment2.getString(R.string.member_forever_vip)
                    } else {
                        fragment2.binding!!.memberTime.text = fragment2.getString(
                            R.string.member_finish_at,
                            user.expireTime,
                        )
                    }
                    fragment2.binding!!.memberIc.visibility = View.VISIBLE
                    fragment2.binding!!.vipStatus.text =
                        fragment2.getString(R.string.member_already_vip)
                    fragment2.binding!!.vipDesc.visibility = View.GONE
                    fragment2.binding!!.vipAction.text =
                        fragment2.getString(R.string.member_view_now)
                }
            }
            3 -> {
                val items = value as List<BloodPressure>
                val sessionViewModel = target as SessionViewModel
                // postValue can be called from any thread and delivers on the main thread later,
                // so observers see the list and the selection after this returns.
                sessionViewModel.items.postValue(items)
                // On an empty list the previous selectedItem is kept; otherwise the last element
                // is selected, for example the third item of a three-item list.
                if (items.isNotEmpty()) {
                    sessionViewModel.selectedItem.postValue(items.last())
                }
            }
            4 -> {
                val items = value as List<BloodSugar>
                (target as ListViewModel).itemsData.postValue(items)
            }
            5 -> {
                val items = value as List<BloodPressure>
                (target as AlbumViewModel).itemsData.postValue(items)
            }
            6 -> {
                // The branch ignores the emitted value and reads login state from AppConfig at the
                // moment of emission.
                if (AppConfig.isLoggedIn()) {
                    val paySuccessGuideDialog = target as PaySuccessGuideDialog
                    (paySuccessGuideDialog.binding.payHint as AppCompatTextView).text =
                        paySuccessGuideDialog.getString(R.string.subscribe_dialog_pay_success_already_login_content)
                    (paySuccessGuideDialog.binding.subBindLayer as Layer).visibility = View.GONE
                    (paySuccessGuideDialog.binding.subKnown as AppCompatTextView).visibility = View.VISIBLE
                } else {
                    val paySuccessGuideDialog2 = target as PaySuccessGuideDialog
                    (paySuccessGuideDialog2.binding.payHint as AppCompatTextView).text =
                        paySuccessGuideDialog2.getString(R.string.subscribe_dialog_pay_success_login_content)
                    (paySuccessGuideDialog2.binding.subBindLayer as Layer).visibility = View.VISIBLE
                    (paySuccessGuideDialog2.binding.subKnown as AppCompatTextView).visibility = View.GONE
                }
            }
            7 -> {
                // The daily login prompt is only for VIP users who have not logged in.
                if (PaySdk.isVip && !AppConfig.isLoggedIn()) {
                    // 0L means the prompt has never been shown, so the same-day check is skipped.
                    val lastShow = AppPreferences.preferences.getLong("key_home_login_show_time", 0L)
                    if (lastShow > 0L) {
                        val today = SimpleDateFormat(
                            "yyyy-MM-dd",
                            Locale.getDefault(),
                        )
                        // Compares calendar dates in the default time zone, so a prompt shown at
                        // 23:59 allows another one at 00:01 the next day. The return ends this
                        // emission only, not the collection.
                        if (today.format(Date(lastShow)) == today.format(Date())) return
                    }
                    // The time is stored before the dialog is shown, so the prompt counts as shown
                    // even if showing it later fails.
                    AppPreferences.dataLazy.value.putLong(
                        "key_home_login_show_time",
                        System.currentTimeMillis(),
                    ).apply()
                    LoginDialog().show(
                        (target as MainActivity).supportFragmentManager,
                        "HomeLoginDialog",
                    )
                }
            }
            8 -> {
                val update = value as MeasureUpdate
                val fragment4 = target as FrontCameraMeasureFragment2
                if (update.isMeasuring) {
                    // The progress bar gets raw milliseconds, while the measure view gets a
                    // percentage of a 30000 ms run: 15000 ms gives 50, and 45000 ms would give
                    // 150, which is clamped to 100.
                    fragment4.binding!!.measureProgress.setProgress(update.elapsedMillis)
                    fragment4.binding!!.measureView.setMeasurementProgress(
                        ((update.elapsedMillis / 30000f) * 100f).coerceIn(0f, 100f),
                    )
                    // Truncates to whole seconds, for example 2500 ms to 2, so a pulse fires once
                    // per new second and never during the first second.
                    val currentSecond = (update.elapsedMillis / 1000f).toInt()
                    // lastVibrateSecond is not reset when measuring stops, so a new run that
                    // reaches the same second as before skips that one vibration.
                    if (currentSecond > 0 && currentSecond != fragment4.lastVibrateSecond) {
                        fragment4.lastVibrateSecond = currentSecond
                        // Skips vibration when the fragment is detached and has no context.
                        fragment4.context?.let { ctx ->
                            val vibrator = ContextCompat.getSystemService(ctx, Vibrator::class.java)
                            if (vibrator != null && vibrator.hasVibrator()) {
                                // Waveform timings in ms: wait 0, buzz 60, pause 40, buzz 60. On
                                // API 26 and above the amplitudes 255 and 180 apply to the two
                                // buzzes; -1 plays the pattern once.
                                val pattern = longArrayOf(0L, 60L, 40L, 60L)
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    vibrator.vibrate(
                                        VibrationEffect.createWaveform(
                                            pattern,
                                            intArrayOf(0, 255, 0, 180),
                                            -1,
                                        ),
                                    )
                                } else {
                                    // Before API 26 the same timings play at the device's default
                                    // strength.
                                    @Suppress("DEPRECATION")
                                    vibrator.vibrate(pattern, -1)
                                }
                            }
                        }
                    }
                }
                // Stopping resets the timestamp to 0 so that the first update of the next run is
                // shown at once instead of waiting for valueUpdateInterval.
                if (!update.isMeasuring) {
                    fragment4.lastValueUpdateTime = 0L
                    fragment4.binding!!.valueText.text = "--"
                } else {
                    val now = SystemClock.elapsedRealtime()
                    // Throttles the number to at most one change per valueUpdateInterval; updates
                    // in between leave the old text on screen.
                    if (fragment4.lastValueUpdateTime <= 0L ||
                        now - fragment4.lastValueUpdateTime >= fragment4.valueUpdateInterval
                    ) {
                        // "%.0f" rounds to a whole number, for example 72.6 to "73"; zero or
                        // negative values show "--".
                        val valueText = if (update.displayValue > 0f) {
                            String.format("%.0f", update.displayValue)
                        } else {
                            "--"
                        }
                        fragment4.lastValueUpdateTime = now
                        fragment4.binding!!.valueText.text = valueText
                    }
                }
                // Unlike the value timer, lastHistogramUpdateTime is not reset, so the first
                // histogram of a new run still waits out the interval measured from the last draw.
                if (update.isMeasuring && fragment4.histogramEnabled) {
                    val now = SystemClock.elapsedRealtime()
                    if (now - fragment4.lastHistogramUpdateTime >= fragment4.histogramUpdateInterval) {
                        fragment4.lastHistogramUpdateTime = now
                        // Falls back to defaultHistogram when buildHistogram returns null. The
                        // face histogram is built from the current face detection, which may be
                        // null.
                        fragment4.binding!!.measureView.setHistograms(
                            fragment4.buildHistogram(update.histogramInput)
                                ?: fragment4.defaultHistogram(),
                            fragment4.faceHistogram(
                                fragment4.faceDetection?.faceRect,
                                fragment4.faceDetection?.viewLandmarks,
                            ),
                        )
                    }
                }
            }
            9 -> {
                // A null state changes nothing; each non-null state sets which of subBindLayer and
                // clNetError is visible and ends the pending load-more.
                when (val state = value as NoticeState?) {
                    null -> Unit
                    is NoticeEmpty -> {
                        val state2 = state as NoticeEmpty
                        val noticeCenterActivity = target as NoticeCenterActivity
                        (noticeCenterActivity.binding.subBindLayer as ConstraintLayout).visibility = View.VISIBLE
                        (noticeCenterActivity.binding.clNetError as ConstraintLayout).visibility = View.GONE
                        // Notices are loaded even in the empty state, so the adapter is replaced
                        // with whatever list the state carries.
                        noticeCenterActivity.noticeData.load(state2.notices)
                        val smartRefreshLayout = noticeCenterActivity.binding.subKnown as SmartRefreshLayout
                        // Load-more ends with no further page.
                        smartRefreshLayout.finishLoadMoreWithNoMoreData()
                    }
                    is NoticeLoaded -> {
                        val state3 = state as NoticeLoaded
                        val noticeCenterActivity2 = target as NoticeCenterActivity
                        // An empty loaded page keeps the current list and visibility, so load-more
                        // can finish without clearing what is already shown.
                        if (state3.notices.isNotEmpty()) {
                            (noticeCenterActivity2.binding.subBindLayer as ConstraintLayout).visibility = View.GONE
                            (noticeCenterActivity2.binding.clNetError as ConstraintLayout).visibility = View.GONE
                            noticeCenterActivity2.noticeData.load(state3.notices)
                        }
                        val smartRefreshLayout2 = noticeCenterActivity2.binding.subKnown as SmartRefreshLayout
                        // Ends the load-more after at most 300 ms since it opened.
                        smartRefreshLayout2.finishLoadMore()
                    }
                    is NoticeNetError -> {
                        val state4 = state as NoticeNetError
                        val noticeCenterActivity3 = target as NoticeCenterActivity
                        (noticeCenterActivity3.binding.clNetError as ConstraintLayout).visibility = View.VISIBLE
                        (noticeCenterActivity3.binding.subBindLayer as ConstraintLayout).visibility = View.GONE
                        // The error state still loads its notices into the list behind the visible
                        // error view.
                        noticeCenterActivity3.noticeData.load(state4.notices)
                        val smartRefreshLayout3 = noticeCenterActivity3.binding.subKnown as SmartRefreshLayout
                        // Same load-more end as in the loaded branch.
                        smartRefreshLayout3.finishLoadMore()
                    }
                }
            }
            10 -> {
                // The emitted event is passed straight to the activity, which decides how the
                // reward is shown.
                val reward = value as ReviewEvent
                (target as ReviewRewardActivity).showReward(reward)
            }
            11 -> {
                val fragment = target as HomeFragment
                // The value is ignored; any emission triggers a refresh of both the VIP banner and
                // the online image.
                fragment.refreshVipBanner()
                fragment.refreshOnlineImage()
            }
            12 -> {
                val fragment = target as HomeFragment2
                // Same pattern as kind 11 for HomeFragment2, with any emission causing both
                // updates.
                fragment.updateVipVisibility()
                fragment.updateOnlineImage()
            }
            else -> {
                // toInt truncates toward zero, so 3.9 becomes 3; a null or non-numeric value
                // throws before the callback runs.
                val id = (value as Number).toInt()
                (target as (Int) -> Unit).invoke(id)
            }
        }
    }
}
