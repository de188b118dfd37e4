package ai.dordevik.anurasdk.output.measure

/** What the SpO2 measurement asks of the user (measurement2.CameraController2.hint). */
enum class MeasureHint {
    NONE,
    /** No fingertip covers the lens and torch. */
    PLACE_FINGER,
}
