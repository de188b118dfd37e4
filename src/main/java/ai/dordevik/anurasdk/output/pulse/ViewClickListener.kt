package ai.dordevik.anurasdk.output.pulse

import android.content.Intent
import android.view.View
import com.midator.pulse.feature.measure.back.ui.activity.HealthReportActivity
import com.midator.pulse.feature.measure.back.ui.fragment.MeasureFinishFragment

/** Buttons of the measurement result screen: 0 back, any other kind (confirm) opens the report and closes the measurement. */
class ViewClickListener(private val fragment: MeasureFinishFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
            else -> fragment.requireActivity().run {
                startActivity(Intent(this, HealthReportActivity::class.java))
                finish()
            }
        }
    }
}
