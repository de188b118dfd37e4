/*
 * Holds one face-tracking result: whether a face was found, whether more than one was, its
 * position, distance, stability and orientation, plus optional boxes and landmarks.
 * isReadyToMeasure folds six of these into a single go/no-go flag.
 */
package ai.dordevik.anurasdk.output.face

import android.graphics.RectF

/**
 * 人脸检测结果
 */
data class FaceDetection(
    val faceDetected: Boolean,               // 是否检测到人脸
    val multipleFacesDetected: Boolean,      // 检测到多张人脸
    val insideTarget: Boolean,               // 人脸是否在目标区域内
    val distanceStatus: FaceDistance,        // 距离状态
    val isShaking: Boolean,                  // 是否抖动
    val facingForward: Boolean,              // 是否正对设备
    val faceRect: RectF?,                    // 人脸框
    val viewFaceRect: android.graphics.RectF?,     // 视图中的人脸框
    val viewLandmarks: List<Pair<Float, Float>>?   // 视图中的关键点
) {

    /**
     * True only if all six conditions hold, with distance exactly IDEAL; the rectangles and
     * landmarks play no part.
     */
    val isReadyToMeasure: Boolean
        get() = faceDetected &&
                !multipleFacesDetected &&
                insideTarget &&
                distanceStatus == FaceDistance.IDEAL &&
                !isShaking &&
                facingForward

    /**
     * Replaces the generated data class text and labels the output FaceTrackingState instead of
     * FaceDetection.
     */
    override fun toString(): String =
        "FaceTrackingState(faceDetected=" + faceDetected +
            ", multipleFacesDetected=" + multipleFacesDetected +
            ", insideTarget=" + insideTarget +
            ", distanceStatus=" + distanceStatus +
            ", isShaking=" + isShaking +
            ", facingForward=" + facingForward +
            ", faceRect=" + faceRect +
            ", viewFaceRect=" + viewFaceRect +
            ", viewLandmarks=" + viewLandmarks + ")"
}
