/*
 * Gives the shared BloodOxygenBinding's general field names the names of dialog_sub_retain. Each
 * getter reads the field that SubRetainDialog filled in that position. The TextView and ViewPager2
 * getters cast, and they throw ClassCastException on a binding of another variant whose view there
 * has a different type.
 */
package ai.dordevik.anurasdk.output.dialog2

import ai.dordevik.anurasdk.output.databinding.BloodOxygenBinding
import android.view.View
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2

// The views of dialog_sub_retain (BloodOxygenBinding variant 2, SubRetainDialog), in the order
// SubRetainDialog passes them to the shared binding.
internal val BloodOxygenBinding.alipayCheckImg: View get() = actionButton
internal val BloodOxygenBinding.alipayContainer: View get() = backButton
internal val BloodOxygenBinding.healthSummaryText: TextView get() = levelText as TextView
internal val BloodOxygenBinding.productDesc: TextView get() = scoreText as TextView
internal val BloodOxygenBinding.subBtPay: TextView get() = statusBar as TextView
/**
 * In this variant bottomLayout holds the banner pager, not a bottom layout.
 */
internal val BloodOxygenBinding.subPageBannerView: ViewPager2 get() = bottomLayout as ViewPager2
internal val BloodOxygenBinding.wechatCheckImg: View get() = titleText
internal val BloodOxygenBinding.wechatContainer: View get() = timeText
