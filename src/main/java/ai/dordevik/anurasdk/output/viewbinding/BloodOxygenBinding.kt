/*
 * Holds the retain dialog's views: the root frame, two payment-option containers with their check
 * images, the discount and description texts, the pay button, and an integer variant.
 */
package ai.dordevik.anurasdk.output.viewbinding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** View binding of dialog_sub_unpaid_retain (SubUnpaidRetainDialog); [variant] is the caller's tag. */
class BloodOxygenBinding(
    val rootLayout: FrameLayout,
    val alipayCheckImg: ImageView,
    val alipayContainer: ConstraintLayout,
    val discountType: TextView,
    val discountValue: TextView,
    val subBtPay: TextView,
    val subDesc: TextView,
    val wechatCheckImg: ImageView,
    val wechatContainer: ConstraintLayout,
    val variant: Int,
) : ViewBinding {
    /**
     * ViewBinding's root is the FrameLayout passed in.
     */
    override fun getRoot(): View = rootLayout
}
