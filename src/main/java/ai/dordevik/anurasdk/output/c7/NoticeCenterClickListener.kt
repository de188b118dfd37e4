package ai.dordevik.anurasdk.output.c7

import ai.dordevik.anurasdk.output.dialog.CustomerServiceDialog
import android.view.View
import com.midator.pulse.R
import com.midator.pulse.feature.notice.ui.activity.NoticeCenterActivity

/** Clicks on the notice centre: 0 the back button closes it, 1 the customer-service row opens that dialog. */
class NoticeCenterClickListener(private val activity: NoticeCenterActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> activity.finish()
            else -> CustomerServiceDialog(activity, activity.getString(R.string.online_custom_time)).show()
        }
    }
}
