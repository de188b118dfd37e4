/*
 * Handles taps on the two buttons of FaceTrialDialog, chosen by type: 0 tries to start a
 * measurement, and any other value only closes the dialog.
 */
package ai.dordevik.anurasdk.output.dialog4

import ai.dordevik.anurasdk.output.camera2.Analytics
import ai.dordevik.anurasdk.output.login3.LoginHelper
import ai.dordevik.anurasdk.output.report.AnalyticsReporter
import android.view.View
import android.widget.Toast
import com.midator.pulse.R

internal class FaceTrialClickListener(
    private val dialog: FaceTrialDialog,
    private val type: Int
) : View.OnClickListener {

    override fun onClick(vo: View?) {
        when (type) {
            0 -> {
                Analytics.logEvent("event_free_trial_page_click", null)
                // Once the trial count has reached the limit (for example count 3 with limit 3), a
                // toast is shown and no measurement starts.
                if (AnalyticsReporter.faceTrialCount >= AnalyticsReporter.faceTrialLimit) {
                    val tip = dialog.getString(R.string.user_face_trial_limit)
                    Toast.makeText(
                        dialog.context, tip, Toast.LENGTH_SHORT
                    ).show()
                } else {
                    val activity = dialog.requireActivity()
                    LoginHelper.startMeasure(activity, false)
                }
                // Both branches end here, so the dialog closes whether or not measuring started.
                dialog.dismiss()
            }

            else -> {
                dialog.dismiss()
            }
        }
    }
}
