// Stand-in for the rPPG SDK's Face (ai.dordevik.dfx; proprietary, not available): a tracked face and its box in frame pixels.
package ai.dordevik.dfx

import org.opencv.core.Rect

class Face {
    var id: String = ""
    var poseValid: Boolean = false
    var faceRect: Rect = Rect()
}
