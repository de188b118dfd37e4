package ai.dordevik.anurasdk.output.state

/** Where a finger-on-camera measurement stands. */
enum class CameraState {
    /** Camera off or not yet showing a finger. */
    IDLE,
    /** A finger covers the camera and samples are being taken. */
    MEASURING,
    /** The finger was lifted; the count waits. */
    PAUSED,
    /** Enough samples: the value is known. */
    COMPLETED,
    /** The samples did not give a value. */
    FAILED,
}
