/*
 * Callback that takes one argument and chooses its behaviour from `action`. Action 0 takes an Int
 * height and resizes the fragment's banner to it. Any other action turns the notification switch
 * off and returns false.
 */
package ai.dordevik.anurasdk.output.settings2

import com.midator.pulse.feature.settings.ui.fragment.SettingsFragment

class SettingsSwitchListener(
    val fragment: SettingsFragment,
    val action: Int
) : Function1<Any?, Any> {
    override fun invoke(p1: Any?): Any {
        return when (action) {
            0 -> {
                // The argument must be an Int and the fragment's view must still exist; otherwise
                // the cast or `!!` throws.
                val height = p1 as Int
                val binding = fragment.binding!!
                binding.banner.layoutParams.height = height
                // Changing layoutParams in place does not trigger a new layout by itself, so one
                // is requested explicitly.
                binding.banner.requestLayout()
                Unit
            }
            else -> {
                fragment.applyNotificationSwitch(false)
                false
            }
        }
    }
}
