/*
 * Once view and screen sizes are known, computes the face target box, gives it to the view's
 * tracker, sets the face tracker's region and passes the sizes to the pipeline.
 */
package ai.dordevik.anurasdk.output.frontmeasure

import ai.dordevik.anurasdk.utils.ImageUtils
import ai.dordevik.anurasdk.views.utils.MeasurementUIConfiguration

class MeasurementSetupTask(
    private val viewWidth: Int,
    private val viewHeight: Int,
    private val fragment: RealFrontCameraMeasureFragment,
    private val screenWidth: Int,
    private val screenHeight: Int
) : Runnable {
    override fun run() {
        //create roi and target box
        val w = RealFrontCameraMeasureFragment.FRAME_HEIGHT.toInt()
        val h = RealFrontCameraMeasureFragment.FRAME_WIDTH.toInt()
        val ui = fragment.measurementUIConfig
        val isOval = ui.measurementOutlineStyle == MeasurementUIConfiguration.MeasurementOutlineStyle.OVAL
        val targetBox = ImageUtils.getFaceTargetBox(viewWidth, viewHeight, w, h, isOval)
        // A null box throws here, before the tracking region or screen size is set.
        fragment.measurementView.tracker.setFaceTargetBox(targetBox!!)
        fragment.faceTracker.setTrackingRegion(viewWidth, viewHeight, w, h)

        fragment.measurementPipeline
            .setScreenSize(viewWidth, viewHeight, screenWidth, screenHeight)
    }
}
