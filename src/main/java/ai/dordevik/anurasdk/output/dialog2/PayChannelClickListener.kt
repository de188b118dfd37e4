package ai.dordevik.anurasdk.output.dialog2

import android.view.View

/**
 * The pay-channel rows of SubUnpaidRetainDialog: [kind] 0 is the Alipay row (channel 1), any
 * other the WeChat row (channel 0).
 */
class PayChannelClickListener(
    private val dialog: SubUnpaidRetainDialog,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.selectChannel(if (kind == 0) 1 else 0)
    }
}
