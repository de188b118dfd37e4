// Stand-in for the rPPG SDK's MeasurementState (proprietary, not available). The app switches on
// different subsets of these states, so they are constants compared by identity, not an enum.
package ai.dordevik.anurasdk.core.states

class MeasurementState private constructor(private val label: String) {
    override fun toString() = label

    companion object {
        @JvmField val Off = MeasurementState("Off")
        @JvmField val Loading = MeasurementState("Loading")
        @JvmField val Idle = MeasurementState("Idle")
        @JvmField val Calibrating = MeasurementState("Calibrating")
        @JvmField val Extracting = MeasurementState("Extracting")
        @JvmField val Hold = MeasurementState("Hold")
        @JvmField val Locked = MeasurementState("Locked")
        @JvmField val ReadyToMeasure = MeasurementState("ReadyToMeasure")
        @JvmField val Measuring = MeasurementState("Measuring")
        @JvmField val Analyzing = MeasurementState("Analyzing")
        @JvmField val Complete = MeasurementState("Complete")
        @JvmField val Failure = MeasurementState("Failure")
        @JvmField val Error = MeasurementState("Error")
    }
}
