package ai.dordevik.anurasdk.output.home

import ai.dordevik.anurasdk.output.background.CornerBackground
import ai.dordevik.anurasdk.output.dialog.RoundedDialogBuilder

import android.util.TypedValue

import kotlin.math.roundToInt

/**
 * Runs as a function: mode 0 builds a dialog and returns it, and every other mode switches the
 * fragment's tab and returns Unit.
 */
class HomeFragmentAction(
    val fragment: HomeFragment2,
    val mode: Int
) : () -> Any {

    override fun invoke(): Any {
        when (mode) {
            0 -> {
                val context = fragment.requireContext()
                val dialog = RoundedDialogBuilder(context).apply {
                    showAnimation = true
                    background = CornerBackground(
                        context,
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f,
                            context.resources.displayMetrics).roundToInt()
                    )
                }.build()
                return dialog
            }
            // Mode 1 and any unknown mode both select the pulse report tab.
            1 -> fragment.selectPulseReportTab()
            else -> fragment.selectPulseReportTab()
        }
        return Unit
    }
}
