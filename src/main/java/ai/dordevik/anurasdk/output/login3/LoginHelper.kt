/*
 * Sends the user to front-camera measurement, a purchase flow or a toast, based on access and
 * count values read from AnalyticsReporter. startMeasure is the entry point: it either hands off
 * to openPay or shows a LoadingDialog and launches MeasureLoginBlock in the activity's
 * lifecycleScope.
 */
package ai.dordevik.anurasdk.output.login3

import ai.dordevik.anurasdk.output.report.AnalyticsReporter
import ai.dordevik.anurasdk.output.startup.AppInitializer
import ai.dordevik.anurasdk.output.dialog.LoadingDialog
import ai.dordevik.anurasdk.output.measure.MeasureLoginBlock
import ai.dordevik.anurasdk.output.deviceid2.DeviceIdHelper

import android.content.Context
import android.content.Intent
import android.widget.Toast

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope

import com.midator.pulse.MainActivity
import com.midator.pulse.R
import com.midator.pulse.feature.measure.front.real.ui.activity.FrontCameraMeasureActivity
import com.tools.pay.PaySdk

import kotlinx.coroutines.launch

/**
 * The SDK callback interfaces R8 merged into this class (device report, advertising and MSA
 * ids, AppLog status push, phone-login token) are left out; `variant` is kept for its callers.
 */
class LoginHelper {
    @JvmField
    val variant: Int

    constructor(variant: Int) : super() {
        this.variant = variant
    }

    public companion object {
        @JvmField
        var instance: LoginHelper? = null

        @JvmStatic
        fun openPay(context: Context, fromGuide: Boolean) {
            // Unlimited access or a positive remaining count opens the camera screen; VIP status
            // and purchase are checked only when both fail.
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
            // A VIP with no remaining count gets a toast rather than a purchase flow.
            if (PaySdk.isVip()) {
                Toast.makeText(context, R.string.measure_no_remain_count, Toast.LENGTH_SHORT).show()
                return
            }
            DeviceIdHelper.startPurchase(context, false)
        }

        @JvmStatic
        fun startMeasure(context: Context, fromGuide: Boolean) {
            if (fromGuide) {
                // From the guide, all count checks are skipped and purchase starts with
                // MainActivity passed along.
                DeviceIdHelper.startPurchase(context, true, MainActivity::class.java)
                return
            }
            // Passing requires unlimited access, or access type 1 with a count above zero.
            if (!AnalyticsReporter.hasUnlimitedMeasure() && (AnalyticsReporter.accessType != 1 || AnalyticsReporter.remainingCount <= 0)) {
                openPay(context, fromGuide)
                return
            }
            if (AnalyticsReporter.accessType == 1 && AnalyticsReporter.remainingCount > 0) {
                // Example: access type 1, count 3 and a non-blank networkUserId go to openPay,
                // which sees count 3 and opens the camera screen.
                if (!AppInitializer.getUserViewModel().networkUserId.isBlank()) {
                    openPay(context, fromGuide)
                    return
                }
            }
            // Only a FragmentActivity has a lifecycleScope; other contexts fall back to openPay.
            val activity = context as? FragmentActivity
            if (activity == null) {
                openPay(context, fromGuide)
                return
            }
            val dialog = LoadingDialog(activity)
            dialog.show()
            // lifecycleScope cancels this coroutine when the activity is destroyed.
            activity.lifecycleScope.launch(block = MeasureLoginBlock(dialog, context, fromGuide, null))
        }
    }
}
