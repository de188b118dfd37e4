package ai.dordevik.anurasdk.output.pulse

import android.view.View
import com.midator.pulse.feature.measure.back.ui.fragment.MeasureFinishFragment

/** Buttons of the measurement result screen: 0 back, any other kind (confirm) closes the measurement. */
class ViewClickListener(private val fragment: MeasureFinishFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
            else -> fragment.requireActivity().finish()
        }
    }
}
