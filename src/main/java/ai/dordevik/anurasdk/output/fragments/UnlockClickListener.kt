/*
 * Handles clicks on a report button by starting either a measurement or a purchase flow, for
 * whichever report fragment it was built with. kind 0 expects a ReportFragment and any other kind
 * expects a ReportPreviewFragment, and both branches then act the same way. When openMeasure is
 * false, a PulseResultReportActivityNew host reached from the guide logs an analytics event and
 * calls startPurchase with true and MainActivity, while any other host calls it with false.
 */
package ai.dordevik.anurasdk.output.fragments

import ai.dordevik.anurasdk.output.camera2.Analytics

import com.midator.pulse.MainActivity
import ai.dordevik.anurasdk.output.login3.LoginHelper
import com.midator.pulse.feature.pulse.front.report.ui.activity.PulseResultReportActivityNew
import ai.dordevik.anurasdk.output.deviceid2.DeviceIdHelper

import android.view.View

import androidx.fragment.app.Fragment

class UnlockClickListener(val kind: Int, val fragment: Fragment, val openMeasure: Boolean) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                // This cast throws ClassCastException when kind and the fragment type disagree,
                // for example kind 0 with a ReportPreviewFragment.
                val reportFragment = fragment as ReportFragment
                if (!openMeasure) {
                    // The as? cast yields null for any other activity type, and the == true check
                    // counts that as not coming from the guide.
                    val reportActivity = reportFragment.requireActivity() as? PulseResultReportActivityNew
                    if (reportActivity?.fromGuide == true) {
                        Analytics.logEvent("event_first_report_page_unlock_button_click", null)
                        DeviceIdHelper.startPurchase(reportFragment.requireActivity(), true, MainActivity::class.java)
                    } else {
                        DeviceIdHelper.startPurchase(reportFragment.requireActivity(), false)
                    }
                } else {
                    // When openMeasure is true, no purchase or analytics call happens and only the
                    // measurement is started.
                    LoginHelper.startMeasure(reportFragment.requireActivity(), false)
                }
            }
            else -> {
                val reportFragment = fragment as ReportPreviewFragment
                if (!openMeasure) {
                    val reportActivity = reportFragment.requireActivity() as? PulseResultReportActivityNew
                    if (reportActivity?.fromGuide == true) {
                        Analytics.logEvent("event_first_report_page_unlock_button_click", null)
                        DeviceIdHelper.startPurchase(reportFragment.requireActivity(), true, MainActivity::class.java)
                    } else {
                        DeviceIdHelper.startPurchase(reportFragment.requireActivity(), false)
                    }
                } else {
                    LoginHelper.startMeasure(reportFragment.requireActivity(), false)
                }
            }
        }
    }
}
