package ai.dordevik.anurasdk.output.aiscan

import ai.dordevik.anurasdk.output.recording.VideoRecorder
import android.os.Handler
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Records the face video of an on-device face scan. The camera's bitmap listener is
 * ViewUpdateCallback(0, helper): once [startRequested] is set, every [stateCode]-th frame is copied
 * and posted to [handler]'s thread as a FrameTask, which hands it to [recorder] (H.264 in an MP4).
 */
class AiScanVideoHelper(val recorder: VideoRecorder) {
    val startRequested = AtomicBoolean(false)
    /** Frames seen since the start request. */
    var frameIndex = 0
    /** Frame stride: one frame in this many is recorded. */
    var stateCode = 1
    /** The encoder thread's handler; frames arriving without one are dropped. */
    var handler: Handler? = null
}
