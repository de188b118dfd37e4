/*
 * Routes a click on the history fragment to LoginHelper.startMeasure when mode is 0 and to
 * DeviceIdHelper.startPurchase for any other mode, passing the fragment's activity and false.
 */
package ai.dordevik.anurasdk.output.history

import android.view.View
import ai.dordevik.anurasdk.output.deviceid2.DeviceIdHelper
import ai.dordevik.anurasdk.output.login3.LoginHelper
import com.midator.pulse.feature.pulse.front.history.ui.fragment.PulseNewHistoryFragment

/**
 * Opens the measuring screen in mode 0, the purchase screen otherwise.
 */
class HistoryClickListener(
    val fragment: PulseNewHistoryFragment,
    val mode: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        val f = fragment
        if (mode == 0) {
            // requireActivity throws IllegalStateException if the fragment is not attached.
            LoginHelper.startMeasure(f.requireActivity(), false)
        } else {
            DeviceIdHelper.startPurchase(f.requireActivity(), false)
        }
    }
}
