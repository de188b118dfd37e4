/*
 * Turns a tap on a home-screen control into navigation. The integer given at construction picks
 * one fixed branch of a single when expression, and the clicked view itself is never read. Each
 * branch reads the fragment's activity, context or child fragment manager at click time, so the
 * listener must only fire while the fragment is attached. The metric cards check PaySdk.isVip()
 * first, then ask the shared view model from AppInitializer whether readings exist, and choose
 * between a detail screen and a new measurement.
 */
package ai.dordevik.anurasdk.output.home

import ai.dordevik.anurasdk.output.bloodocr.MeasureType
import ai.dordevik.anurasdk.output.camera2.ActivityNavigator
import ai.dordevik.anurasdk.output.camera2.BloodOxygenNavigator
import ai.dordevik.anurasdk.output.camera2.FloatDataNavigator
import ai.dordevik.anurasdk.output.camera2.MeasureNavigator
import ai.dordevik.anurasdk.output.camera2.SelfTestNavigator
import ai.dordevik.anurasdk.output.dialog.CustomerServiceDialog
import ai.dordevik.anurasdk.output.login3.LoginHelper
import ai.dordevik.anurasdk.output.bloodoxygen.BloodOxygenMeasureNavigator
import ai.dordevik.anurasdk.output.patent.PatentBottomSheet
import ai.dordevik.anurasdk.output.startup.AppInitializer

import android.content.Intent
import android.view.View

import com.midator.pulse.R
import com.midator.pulse.feature.aichat.ui.activity.AIHealthAssistantActivity
import com.midator.pulse.feature.measure.capture.ui.activity.BloodPressureDetailActivity
import com.midator.pulse.feature.measure.capture.ui.activity.BloodSugarDetailActivity
import com.midator.pulse.feature.measure.capture.ui.activity.HeartRateDetailActivity
import com.midator.pulse.feature.selftest.model.SelfTestType
import com.midator.pulse.feature.settings.ui.activity.SettingsActivity
import com.tools.pay.PaySdk

/** Click handler for the home screen; [actionId] selects the action to perform. */
class HomeClickListener(
    private val fragment: HomeFragment,
    private val actionId: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        val f = fragment
        // requireActivity() and requireContext() throw IllegalStateException when the fragment is
        // detached, so a click delivered after detachment crashes rather than doing nothing.
        when (actionId) {
            0 -> LoginHelper.startMeasure(f.requireActivity(), false)
            1 -> f.requireActivity().startActivity(Intent(f.requireActivity(), AIHealthAssistantActivity::class.java))
            2 -> CustomerServiceDialog(f.requireContext(), f.getString(R.string.online_custom_time)).show()
            3 -> {
                // The tag lookup stops repeated taps from adding a second sheet while one is
                // already added under the same tag.
                if (f.childFragmentManager.findFragmentByTag("PatentBottomSheet") == null) {
                    PatentBottomSheet().show(f.childFragmentManager, "PatentBottomSheet")
                }
            }
            // Action 4 makes the same call as action 0.
            4 -> LoginHelper.startMeasure(f.requireActivity(), false)
            5 -> FloatDataNavigator.navigate(f, "home_empty_float", null)
            6 -> {
                // Blood pressure, sugar and oxygen follow one order: non-VIP users always go to
                // purchase, VIP users with stored readings see the detail screen, and VIP users
                // with none start a measurement of that type.
                if (!PaySdk.isVip()) { f.openPurchase() }
                else if (AppInitializer.getPulseViewModel().hasBloodPressureData()) {
                    f.requireContext().startActivity(Intent(f.requireContext(), BloodPressureDetailActivity::class.java))
                } else {
                    MeasureNavigator.start(f.requireContext(), MeasureType.BLOOD_PRESSURE)
                }
            }
            7 -> {
                if (!PaySdk.isVip()) { f.openPurchase() }
                else if (AppInitializer.getPulseViewModel().hasBloodSugarData()) {
                    f.requireContext().startActivity(Intent(f.requireContext(), BloodSugarDetailActivity::class.java))
                } else {
                    MeasureNavigator.start(f.requireContext(), MeasureType.BLOOD_GLUCOSE)
                }
            }
            8 -> {
                if (!PaySdk.isVip()) { f.openPurchase() }
                else if (AppInitializer.getPulseViewModel().hasBloodOxygenData()) {
                    BloodOxygenNavigator.start(f.requireContext())
                } else {
                    BloodOxygenMeasureNavigator.start(f.requireContext())
                }
            }
            9 -> {
                // Heart rate has no VIP check, so every user reaches either the detail screen or
                // the measurement flow.
                if (AppInitializer.getPulseViewModel().hasHeartRateData()) {
                    f.requireContext().startActivity(Intent(f.requireContext(), HeartRateDetailActivity::class.java))
                } else {
                    ActivityNavigator.start(f.requireActivity())
                }
            }
            // Ids 10 to 12 open the heart, diabetes or stroke self-test; any other id, including
            // negatives or values above 12, falls through to settings.
            10 -> SelfTestNavigator.start(f.requireActivity(), SelfTestType.HEART)
            11 -> SelfTestNavigator.start(f.requireActivity(), SelfTestType.DIABETES)
            12 -> SelfTestNavigator.start(f.requireActivity(), SelfTestType.STROKE)
            else -> f.requireActivity().startActivity(Intent(f.requireActivity(), SettingsActivity::class.java))
        }
    }
}
