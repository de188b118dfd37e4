/*
 * Routes a click on the about-us screen to one action picked by the integer type fixed at
 * construction, and ignores the clicked view itself. Most types start another activity, and
 * several of these start WebViewActivity with a page address under "web_url" and a localized title
 * under "web_title". Type 4 closes the screen, and any type outside 0 to 8 falls back to the
 * privacy page. Type 8 counts taps on the activity's shared counter. Once the count passes five,
 * it either grants VIP through PaySdk or opens a CancelDialog whose callback is
 * AboutUsLayoutAction type 1, which clears that state.
 */
package ai.dordevik.anurasdk.output.settings

import ai.dordevik.anurasdk.output.dialog4.CancelDialog

import android.content.Intent
import android.view.View
import android.widget.Toast

import androidx.lifecycle.lifecycleScope

import com.midator.pulse.R
import com.midator.pulse.feature.settings.ui.activity.AIAlgorithmActivity
import com.midator.pulse.feature.settings.ui.activity.AboutUsActivity
import com.midator.pulse.feature.settings.ui.activity.DisclaimersActivity
import com.midator.pulse.feature.settings.ui.activity.ExperiencePlanActivity
import com.midator.pulse.feature.web.ui.activity.WebViewActivity
import com.tools.pay.PaySdk

import kotlinx.coroutines.launch

/**
 * The activity is the Intent context, the one that starts each activity, and the owner of the tap
 * counter.
 */
class AboutUsClickListener(
    private val activity : AboutUsActivity, private val type : Int
) : View.OnClickListener
{
    override fun onClick(v: View?)
    {
        when(type){
            0 -> {
                // Each web case builds the Intent and starts it inside run, so the extras are set
                // before startActivity is called.
                Intent(activity, WebViewActivity::class.java).run {
                    putExtra(
                        "web_url",
                        "https://pages.app-vendor.example/pulse/user_agreement.html"
                    )
                    putExtra(
                        "web_title",
                        activity.getString(R.string.settings_user_agreement)
                    )
                    activity.startActivity(this)
                }
            }
            1 -> {
                Intent(activity, ExperiencePlanActivity::class.java).run {
                    activity.startActivity(this)
                }
            }
            2 -> {
                Intent(activity, DisclaimersActivity::class.java).run {
                    activity.startActivity(this)
                }
            }
            3 -> {
                Intent(activity, AIAlgorithmActivity::class.java).run {
                    activity.startActivity(this)
                }
            }
            4 -> {
                // Ends this screen instead of opening another one.
                activity.finish()
            }
            5 -> {
                Intent(activity, WebViewActivity::class.java).run {
                    putExtra(
                        "web_url",
                        "https://pages.app-vendor.example/pulse/third_party_information.html"
                    )
                    putExtra(
                        "web_title",
                        activity.getString(R.string.settings_about_us_third_part_info)
                    )
                    activity.startActivity(this)
                }
            }
            6 -> {
                Intent(activity, WebViewActivity::class.java).run {
                    putExtra(
                        "web_url",
                        "https://pages.app-vendor.example/pulse/personal_information.html"
                    )
                    putExtra(
                        "web_title",
                        activity.getString(R.string.settings_about_us_personal_info)
                    )
                    activity.startActivity(this)
                }
            }
            7 -> {
                Intent(activity, WebViewActivity::class.java).run {
                    putExtra(
                        "web_url",
                        "https://beian.miit.gov.cn/#/home"
                    )
                    putExtra(
                        "web_title",
                        activity.getString(R.string.settings_about_us_icp)
                    )
                    activity.startActivity(this)
                }
            }
            8 -> {
                // More than five taps toggle a test VIP state
                if (++activity.counter > 5) {
                    // Resetting means a new round of taps is needed. With the counter at 5, the
                    // next tap makes it 6, the branch fires and the count goes back to 0.
                    activity.counter = 0
                    if (!PaySdk.isVip) {
                        // Both calls run in order inside one coroutine tied to the activity's
                        // lifecycle, so the toast appears only after the VIP days are added and
                        // the user is queried again.
                        activity.lifecycleScope.launch {
                            PaySdk.addVipDay("13579", "02468")
                            PaySdk.queryUser()
                            Toast.makeText(activity, activity.getString(R.string.setting_about_us_open_vip), Toast.LENGTH_SHORT)
                                .show()
                        }
                    } else {
                        // Because outside touches are disabled, the dialog closes only through its
                        // own controls. The listener handed over is the one that clears the test
                        // VIP state.
                        CancelDialog(activity).apply {
                            setCanceledOnTouchOutside(false)
                            binding.messageText.text = activity.getString(R.string.setting_about_us_clear_test_vip_message)
                            onClickListener = AboutUsLayoutAction(activity,1)
                        }.show()
                    }
                }
            }
            else -> {
                // Any type not matched above, including negative values and values over 8, opens
                // the privacy page.
                Intent(activity, WebViewActivity::class.java).run {
                    putExtra(
                        "web_url",
                        "https://pages.app-vendor.example/pulse/privacy_policy.html"
                    )
                    putExtra(
                        "web_title",
                        activity.getString(R.string.settings_privacy_agreement)
                    )
                    activity.startActivity(this)
                }
            }
        }
    }
}
