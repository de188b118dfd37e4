/*
 * Handles clicks on the pulse measuring guide screen, where the constructor's action code picks
 * the response. Code 0 goes back, 1 opens the instruction sheet, 2 opens the introduction sheet,
 * and any other value moves on to measuring.
 */
package ai.dordevik.anurasdk.output.pulse

import android.view.View
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import ai.dordevik.anurasdk.output.sheet.PulseMeasureIntroduceSheet
import ai.dordevik.anurasdk.output.sheet.PulseMeasureInstructionSheet
import com.midator.pulse.R
import com.midator.pulse.feature.measure.back.ui.fragment.MeasurePulseGuideFragment

class PulseGuideClickHandler(
    private val fragment : MeasurePulseGuideFragment,
    private val action : Int
): View.OnClickListener {
    override fun onClick(v: View?) {
        when (action){
            0 -> fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
            1 -> PulseMeasureInstructionSheet().show(
                fragment.activity?.supportFragmentManager ?: return,
                "PulseMeasureInstructionBottomSheetDialogFragment"
            )
            2 -> PulseMeasureIntroduceSheet().show(
                fragment.activity?.supportFragmentManager ?: return,
                "PulseMeasureIntroduceBottomSheetDialogFragment"
            )
            else -> {
                // The guide is popped inclusively, so going back from measuring skips the guide
                // screen.
                val options = NavOptions.Builder()
                    .setPopUpTo(R.id.measure_pulse_guide_fragment, true)
                    .build()
                fragment.findNavController().navigate(R.id.measure_pulse_fragment, null, options)
            }
        }
    }
}
