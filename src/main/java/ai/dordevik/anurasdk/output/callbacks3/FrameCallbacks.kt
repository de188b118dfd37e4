package ai.dordevik.anurasdk.output.callbacks3

/** Log tag of the face-scan frame callbacks (ViewUpdateCallback kind 0). */
object FrameCallbacks {
    const val TAG = "AiScanVideoHelper"
}
