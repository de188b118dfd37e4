// Stand-in for the rPPG SDK's ConstraintResult (ai.dordevik.dfx; proprietary, not available): the reasons a face or image
// check fails and how serious it is.
package ai.dordevik.dfx

class ConstraintResult {
    enum class ConstraintStatus { Good, Warn, Error }

    enum class ConstraintReason {
        UNKNOWN, IMAGE_EMPTY, FACE_NONE, FACE_OFFTARGET, FACE_NEAR, FACE_FAR, FACE_DIRECTION,
        FACE_MOVEMENT, CAMERA_MOVEMENT, LOW_FPS, IMAGE_QUALITY, IMAGE_DARK, IMAGE_BACKLIT, IMAGE_BRIGHT
    }

    companion object {
        /** The reason named by a constraint key; UNKNOWN for any other text. */
        @JvmStatic
        fun getConstraintReasonFromString(reason: String?): ConstraintReason =
            ConstraintReason.values().firstOrNull { it.name == reason } ?: ConstraintReason.UNKNOWN
    }
}
