package ai.dordevik.anurasdk.output.fragments

import ai.dordevik.anurasdk.output.camera2.Analytics

import com.midator.pulse.MainActivity
import com.midator.pulse.feature.measure.front.real.ui.activity.FrontCameraMeasureActivity
import com.midator.pulse.feature.pulse.front.report.ui.activity.PulseResultReportActivityNew
import com.midator.pulse.feature.user.ui.activity.UserPurchaseActivity

import android.view.View

import androidx.fragment.app.Fragment

/**
 * kind 0 requires a ReportFragment, and any other kind casts to ReportPreviewFragment. A
 * mismatched pair throws ClassCastException on click.
 */
class UnlockClickListener(val kind: Int, val fragment: Fragment, val openMeasure: Boolean) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val reportFragment = fragment as ReportFragment
                // When openMeasure is true, purchase is skipped and a measurement starts instead.
                if (!openMeasure) {
                    val reportActivity = reportFragment.requireActivity() as? PulseResultReportActivityNew
                    // The safe cast sends any other host activity down the plain purchase path.
                    // Only the fromGuide case logs the event and passes MainActivity.
                    if (reportActivity?.fromGuide == true) {
                        Analytics.logEvent("event_first_report_page_unlock_button_click", null)
                        UserPurchaseActivity.startPurchase(reportFragment.requireActivity(), true, MainActivity::class.java)
                    } else {
                        UserPurchaseActivity.startPurchase(reportFragment.requireActivity(), false)
                    }
                } else {
                    FrontCameraMeasureActivity.startMeasureWithLogin(reportFragment.requireActivity(), false)
                }
            }
            else -> {
                val reportFragment = fragment as ReportPreviewFragment
                if (!openMeasure) {
                    val reportActivity = reportFragment.requireActivity() as? PulseResultReportActivityNew
                    if (reportActivity?.fromGuide == true) {
                        Analytics.logEvent("event_first_report_page_unlock_button_click", null)
                        UserPurchaseActivity.startPurchase(reportFragment.requireActivity(), true, MainActivity::class.java)
                    } else {
                        UserPurchaseActivity.startPurchase(reportFragment.requireActivity(), false)
                    }
                } else {
                    FrontCameraMeasureActivity.startMeasureWithLogin(reportFragment.requireActivity(), false)
                }
            }
        }
    }
}
