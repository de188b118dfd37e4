/*
 * Inflates a fixed bottom-sheet layout and attaches one click listener, to its close icon; the
 * sheet keeps no state.
 */
package ai.dordevik.anurasdk.output.sheet

import ai.dordevik.anurasdk.output.dialog4.BaseBottomDialog
import ai.dordevik.anurasdk.output.guide.ActionClickListener
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.midator.pulse.R

/** The fingertip measurement guide's "introduction" sheet: what the measurement reads; close dismisses it. */
class PulseMeasureIntroduceSheet : BaseBottomDialog() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_bottom_sheet_pulse_measure_introduce, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The icon's action lives in ActionClickListener, built with kind 7 and this sheet. It is
        // attached here because findViewById needs the created view.
        view.findViewById<View>(R.id.iv_close).setOnClickListener(ActionClickListener(7, this))
    }
}
