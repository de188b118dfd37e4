// Stand-in for the rPPG SDK's AnuraError (proprietary, not available): the local stand-in produces
// only Core errors; the Network ones name the cloud failures the app's handlers tell apart.
package ai.dordevik.anurasdk.error

sealed interface AnuraError {
    val errorMessage: String

    enum class Core(override val errorMessage: String) : AnuraError {
        OK(""),
        INVALID_STATE("The camera is not ready for this step."),
        CAMERA_NOT_SUPPORTED("No usable front camera."),
        FACE_TRACKER_ERROR("Face tracking failed.")
    }

    enum class Network(override val errorMessage: String) : AnuraError {
        LICENSE_EXPIRED("License expired."),
        LICENSE_TOKEN_EXPIRED("License token expired."),
        LICENSE_TOKEN_INVALID("License token invalid."),
        LOW_SNR("Signal too weak."),
        DFX_VALIDATION_ERROR("Measurement rejected."),
        DFX_GENERAL_ERROR("Server error."),
        DFX_DISCONNECTED_ERROR("Disconnected from the server."),
        DFX_REQUEST_TIMEOUT("Server request timed out.")
    }
}
