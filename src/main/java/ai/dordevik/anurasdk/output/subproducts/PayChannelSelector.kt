package ai.dordevik.anurasdk.output.subproducts

import android.view.View

import com.midator.pulse.feature.user.ui.fragment.SubProductsFragment

/** The pay-channel rows of the purchase page: [kind] 0 is the Alipay row (channel 1), any other the WeChat row (channel 0). */
class PayChannelSelector(private val fragment: SubProductsFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.selectPayChannel(if (kind == 0) 1 else 0)
    }
}
