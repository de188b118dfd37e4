/*
 * Applies an Int value to the measurement view: kind 0 treats it as a string resource ID, and any
 * other kind shows it as countdown digits.
 */
package ai.dordevik.anurasdk.output.frontmeasure

import com.midator.pulse.R

class MeasurementStatusRunnable(
    val fragment: RealFrontCameraMeasureFragment,
    val value: Int,
    val kind: Int
) : Runnable {
    override fun run() {
        val number = this.value
        when (kind) {
            0 -> {
        // The lateinit measurementView may not be initialized yet.
        if (fragment.isAdded && fragment.activity != null && runCatching { fragment.measurementView }.isSuccess) {
            val startText = fragment.getString(R.string.MEASUREMENT_CANCELED)
            // Shows the canceled text with the reason on a second line, then resets the UI.
            fragment.measurementView.setPromptMsg(startText + "\n" + fragment.getString(number))
            fragment.resetUi()
        }


            }
            else -> fragment.measurementView.setCountdown(number.toString())
        }
    }
}
