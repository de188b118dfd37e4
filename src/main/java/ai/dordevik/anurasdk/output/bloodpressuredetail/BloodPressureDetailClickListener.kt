/*
 * Handles clicks on the blood pressure detail screen, and the type given at construction picks the
 * action: 0 goes back, 1 opens the history activity, and any other value shows the date sheet. The
 * sheet's DataHub is created on the first such click and kept in the fragment's sharedState, so
 * later clicks reuse it.
 */
package ai.dordevik.anurasdk.output.bloodpressuredetail

import ai.dordevik.anurasdk.output.binding.DataHub
import android.content.Intent
import android.view.View
import com.midator.pulse.feature.bloodpressure.detail.ui.fragment.BloodPressureDetailFragment
import com.midator.pulse.feature.bloodpressure.history.ui.activity.BloodPressureHistoryActivity

/**
 * 血压详情页面点击事件监听器
 */
class BloodPressureDetailClickListener(
    val fragment: BloodPressureDetailFragment,
    val type: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                // Navigate back
                fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            1 -> {
                // Open the history screen
                fragment.requireActivity().startActivity(
                    Intent(fragment.requireActivity(), BloodPressureHistoryActivity::class.java)
                )
            }
            else -> {
                // Date picker
                if (fragment.sharedState == null) {
                    // Built from the fragment and its historyViewModel only when sharedState is
                    // still null.
                    fragment.sharedState = DataHub(
                        fragment,
                        fragment.historyViewModel
                    )
                }
                fragment.sharedState?.showSheet()
            }
        }
    }
}
