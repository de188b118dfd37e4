package ai.dordevik.anurasdk.output.config

/**
 * Switches of the face measurement. Recording the camera frames of a measurement (saved as MP4,
 * then zipped with its result and uploaded) is off unless switched on; finished measurements are
 * analysed into a stored face record.
 */
object FeatureFlags {
    @JvmField
    var recordingEnabled: Boolean = false

    fun useFaceAnalysis(): Boolean = true
}
