/*
 * Acts as a one-argument callback for the about-us screen and casts its argument without checking
 * it. Type 0 and any unlisted type expect an Int and adjust the layout. Type 1 expects the Dialog
 * and clears the test VIP state.
 */
package ai.dordevik.anurasdk.output.settings

import ai.dordevik.anurasdk.output.camera2.dp

import android.app.Dialog
import android.view.ViewGroup
import android.widget.Toast

import androidx.lifecycle.lifecycleScope

import com.midator.pulse.R
import com.midator.pulse.feature.settings.ui.activity.AboutUsActivity
import com.tools.pay.PaySdk

import kotlinx.coroutines.launch

class AboutUsLayoutAction(
    private val activity : AboutUsActivity,
    private val type : Int
) : (Any?) -> Any?
{
    override fun invoke(p1: Any?): Any?
    {
        return when(type){
            // An argument of the wrong type throws ClassCastException here, and this branch yields
            // Unit.
            0 -> {
                (p1 as Int).let {
                    activity.binding!!.topSpace.layoutParams.height = it
                }
            }
            1 -> {
                (p1 as Dialog).let {
                    // Removes the test VIP state and confirms once the refreshed user is no longer VIP
                    activity.lifecycleScope.launch{
                        PaySdk.clearVip()
                        val user = PaySdk.queryUser()
                        if (user != null && !user.isVip) {
                            Toast.makeText(activity, R.string.setting_about_us_clear_test_vip_success, Toast.LENGTH_SHORT)
                                .show()
                        }
                    }
                    // The branch returns false at once, and the clearing coroutine finishes later.
                    false
                }
            }
            else ->{
                (p1 as Int).let {
                    val lp = activity.binding!!.bottomContent.layoutParams as ViewGroup.MarginLayoutParams
                    // The start, top and end margins are kept, and the bottom margin becomes 34.dp
                    // plus the passed value, so passing 0 leaves just 34.dp.
                    lp.setMargins(lp.marginStart, lp.topMargin, lp.marginEnd, 34.dp + it)
                    activity.binding!!.bottomContent.layoutParams = lp
                }
            }
        }
    }
}
