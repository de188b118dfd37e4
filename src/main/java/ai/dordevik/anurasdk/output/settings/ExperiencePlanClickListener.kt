/*
 * Handles taps on the experience-plan screen. Type 0 closes the screen, and any other type flips
 * the tertiary view's selected state and saves the new value as "experience_plan_state".
 */
package ai.dordevik.anurasdk.output.settings

import ai.dordevik.anurasdk.output.prefs.sp

import android.view.View

import androidx.core.content.edit

import com.midator.pulse.feature.settings.ui.activity.ExperiencePlanActivity

class ExperiencePlanClickListener(
    private val activity : ExperiencePlanActivity,
    private val type : Int
) : View.OnClickListener
{
    override fun onClick(p0: View?)
    {
        when(type){
            0 -> {
                activity.finish()
            }
            else -> {
                // The new state is the inverse of the current one, so an unselected view becomes
                // selected and true is stored.
                val check = !(activity.mBinding.tertiary as View).isSelected
                (activity.mBinding.tertiary as View).isSelected = check
                sp.edit {
                    putBoolean("experience_plan_state", check)
                }
            }
        }
    }
}
