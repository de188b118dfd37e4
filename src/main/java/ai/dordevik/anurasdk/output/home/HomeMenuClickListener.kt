/*
 * Routes a tap on one home menu item to a screen, chosen by the actionId fixed when the listener
 * is built. Each click reads actionId in a when block. Some ids switch the fragment's own tab. Ids
 * 2 to 4 first check PaySdk VIP status and send non-members to purchase. Ids 2 to 5 then ask the
 * pulse view model from AppInitializer whether readings exist, opening a detail screen if so and a
 * measurement flow if not. The context comes from requireContext or requireActivity, so clicks
 * must arrive while the fragment is attached, or those calls throw.
 */
package ai.dordevik.anurasdk.output.home

import ai.dordevik.anurasdk.output.bloodoxygen.BloodOxygenMeasureNavigator
import ai.dordevik.anurasdk.output.login3.LoginHelper
import ai.dordevik.anurasdk.output.deviceid2.DeviceIdHelper
import ai.dordevik.anurasdk.output.bloodocr.MeasureType
import ai.dordevik.anurasdk.output.camera2.BloodOxygenNavigator
import ai.dordevik.anurasdk.output.camera2.FloatDataNavigator
import ai.dordevik.anurasdk.output.camera2.MeasureNavigator
import ai.dordevik.anurasdk.output.camera2.ActivityNavigator
import ai.dordevik.anurasdk.output.camera2.SelfTestNavigator
import ai.dordevik.anurasdk.output.dialog.CustomerServiceDialog
import ai.dordevik.anurasdk.output.startup.AppInitializer
import android.view.View
import com.midator.pulse.PulseApplication
import com.midator.pulse.R
import com.midator.pulse.feature.aichat.ui.activity.AIHealthAssistantActivity
import com.midator.pulse.feature.measure.capture.ui.activity.BloodOxygenDetailActivity
import com.midator.pulse.feature.measure.capture.ui.activity.BloodPressureDetailActivity
import com.midator.pulse.feature.measure.capture.ui.activity.BloodSugarDetailActivity
import com.midator.pulse.feature.measure.capture.ui.activity.HeartRateDetailActivity
import com.midator.pulse.feature.measure.front.real.ui.activity.FrontCameraMeasureActivity
import com.midator.pulse.feature.selftest.model.SelfTestType
import com.midator.pulse.feature.selftest.ui.activity.SelfTestActivity
import com.midator.pulse.feature.settings.ui.activity.SettingsActivity
import com.tools.pay.PaySdk

/**
 * 主页菜单项点击监听器
 */
class HomeMenuClickListener(
    @JvmField val fragment: HomeFragment2,
    @JvmField val actionId: Int
) : View.OnClickListener {
    
    /**
     * Nothing is cached between clicks, so VIP status and data presence are read again on every
     * tap.
     */
    override fun onClick(v: View) {
        when (actionId) {
            0 -> fragment.selectPulseReportTab()
            // Id 1 passes the fragment itself to FloatDataNavigator with the source tag
            // home_data_float and null as the last argument.
            1 -> FloatDataNavigator.navigate(fragment, "home_data_float", null)
            2 -> fragment.let {
                // Non-members stop here. The purchase flow starts with false, and return@let
                // leaves the let block, which is the whole branch, so no measurement or detail
                // screen opens.
                if (!PaySdk.isVip()) {
                    it.requireContext().let { context -> DeviceIdHelper.startPurchase(context, false) }
                    return@let
                }
                PulseApplication.instance
                val pulseViewModel = AppInitializer.getPulseViewModel()
                // Example: a VIP with stored pressure readings gets the detail activity through an
                // explicit Intent, while a VIP with none is sent to the BLOOD_PRESSURE
                // measurement.
                if (pulseViewModel.hasBloodPressureData()) {
                    val intent = android.content.Intent(it.requireContext(), BloodPressureDetailActivity::class.java)
                    it.requireContext().startActivity(intent)
                } else {
                    MeasureNavigator.start(it.requireContext(), MeasureType.BLOOD_PRESSURE)
                }
            }
            // Same gate and split as id 2, applied to blood sugar; the measurement type passed is
            // BLOOD_GLUCOSE.
            3 -> fragment.let {
                if (!PaySdk.isVip()) {
                    it.requireContext().let { context -> DeviceIdHelper.startPurchase(context, false) }
                    return@let
                }
                PulseApplication.instance
                val pulseViewModel = AppInitializer.getPulseViewModel()
                if (pulseViewModel.hasBloodSugarData()) {
                    val intent = android.content.Intent(it.requireContext(), BloodSugarDetailActivity::class.java)
                    it.requireContext().startActivity(intent)
                } else {
                    MeasureNavigator.start(it.requireContext(), MeasureType.BLOOD_GLUCOSE)
                }
            }
            // Same gate as id 2. When oxygen data exists it goes through BloodOxygenNavigator
            // rather than an Intent; otherwise it goes to BloodOxygenMeasureNavigator.
            4 -> fragment.let {
                if (!PaySdk.isVip()) {
                    it.requireContext().let { context -> DeviceIdHelper.startPurchase(context, false) }
                    return@let
                }
                PulseApplication.instance
                val pulseViewModel = AppInitializer.getPulseViewModel()
                if (pulseViewModel.hasBloodOxygenData()) {
                    BloodOxygenDetailActivity.DEFAULT_INDEX
                    BloodOxygenNavigator.start(it.requireContext())
                } else {
                    BloodOxygenMeasureNavigator.start(it.requireContext())
                }
            }
            // Unlike ids 2 to 4, heart rate has no VIP check. With no data, ActivityNavigator
            // receives the hosting activity rather than a plain context.
            5 -> fragment.let {
                PulseApplication.instance
                val pulseViewModel = AppInitializer.getPulseViewModel()
                if (pulseViewModel.hasHeartRateData()) {
                    val intent = android.content.Intent(it.requireContext(), HeartRateDetailActivity::class.java)
                    it.requireContext().startActivity(intent)
                } else {
                    ActivityNavigator.start(it.requireActivity())
                }
            }
            6 -> fragment.selectPulseReportTab()
            // Ids 7 to 9 use the same self-test navigator and differ only in the SelfTestType
            // passed: HEART, DIABETES or STROKE.
            7 -> fragment.let {
                SelfTestActivity.DEFAULT_INDEX
                SelfTestNavigator.start(fragment.requireActivity(), SelfTestType.HEART)
            }
            8 -> fragment.let {
                SelfTestActivity.DEFAULT_INDEX
                SelfTestNavigator.start(fragment.requireActivity(), SelfTestType.DIABETES)
            }
            9 -> fragment.let {
                SelfTestActivity.DEFAULT_INDEX
                SelfTestNavigator.start(fragment.requireActivity(), SelfTestType.STROKE)
            }
            // Settings, like the assistant under id 11, is started from the host activity rather
            // than the fragment's context.
            10 -> fragment.let {
                val intent = android.content.Intent(it.requireActivity(), SettingsActivity::class.java)
                it.requireActivity().startActivity(intent)
            }
            11 -> fragment.let {
                val intent = android.content.Intent(it.requireActivity(), AIHealthAssistantActivity::class.java)
                it.requireActivity().startActivity(intent)
            }
            12 -> fragment.let {
                // The dialog is built fresh on each click, with the fragment's online_custom_time
                // string as its text.
                CustomerServiceDialog(it.requireContext(), it.getString(R.string.online_custom_time)).show()
            }
            13 -> fragment.let {
                FrontCameraMeasureActivity.DEFAULT_INDEX
                // Id 13 starts the measurement through LoginHelper with the host activity and
                // false.
                LoginHelper.startMeasure(it.requireActivity(), false)
            }
            // Id 14 and any unlisted id fall back to the same tab switch as ids 0 and 6, so an
            // unexpected actionId still does something and never throws here.
            14 -> fragment.selectPulseReportTab()
            else -> fragment.selectPulseReportTab()
        }
    }
}
