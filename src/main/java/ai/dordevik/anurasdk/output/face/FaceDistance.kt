package ai.dordevik.anurasdk.output.face

/** How far the face is from the camera, judged by its size in the frame. */
enum class FaceDistance {
    TOO_CLOSE,
    IDEAL,
    TOO_FAR,
}
