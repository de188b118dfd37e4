package ai.dordevik.anurasdk.output.layoutbinding

import android.view.View
import androidx.viewbinding.ViewBinding

/**
 * View binding of dialog_online_custom_layout (kind 4): the root and the looked-up children the
 * customer-service dialog fills in and listens to.
 */
class CustomerServiceBinding(
    @JvmField val root: View,
    @JvmField val dialPhone: View,
    @JvmField val ivClose: View,
    @JvmField val tvCall: View,
    @JvmField val tvRemarkInfo: View,
    @JvmField val kind: Int,
) : ViewBinding {
    override fun getRoot(): View = root
}
