/*
 * Applies a height, passed in as an Int, to one of two Space views on the complaint screen: kind 0
 * chooses bloodOxygenValueContainer and any other kind chooses bloodOxygenValue.
 */
package ai.dordevik.anurasdk.output.complaint

import com.midator.pulse.feature.complaint.ui.activity.ComplaintsReportActivity

import android.widget.Space

class ComplaintSpaceHeightListener(
    val activity: ComplaintsReportActivity,
    val kind: Int
) : (Int) -> Unit {
    override fun invoke(height: Int) {
        when (kind) {
            0 -> {
                val layoutParams = (activity.binding!!.bloodOxygenValueContainer as Space).layoutParams
                // Assigning layoutParams back after changing them requests a new layout. Changing
                // the height alone would not resize the view.
                layoutParams.height = height
                (activity.binding!!.bloodOxygenValueContainer as Space).layoutParams = layoutParams
            }

            else -> {
                val layoutParams = (activity.binding!!.bloodOxygenValue as Space).layoutParams
                layoutParams.height = height
                (activity.binding!!.bloodOxygenValue as Space).layoutParams = layoutParams
            }
        }
    }
}
