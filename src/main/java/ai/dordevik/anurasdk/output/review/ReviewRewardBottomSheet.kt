package ai.dordevik.anurasdk.output.review

import ai.dordevik.anurasdk.output.dialog4.BaseBottomDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.midator.pulse.R
import com.midator.pulse.feature.goodrating.ui.activity.ReviewRewardActivity

/** The main screen's offer of free VIP days for a good review; its button opens the review-reward screen. */
class ReviewRewardBottomSheet : BaseBottomDialog() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.bottom_sheet_review_reward, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.iv_close).setOnClickListener { dismissAllowingStateLoss() }
        view.findViewById<View>(R.id.btn_go_rate).setOnClickListener {
            startActivity(Intent(requireContext(), ReviewRewardActivity::class.java))
            dismissAllowingStateLoss()
        }
    }
}
