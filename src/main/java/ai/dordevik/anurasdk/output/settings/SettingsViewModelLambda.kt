/*
 * Returns the activity's ViewModelStore for type 0, or its default creation extras for any other
 * type, as an untyped value.
 */
package ai.dordevik.anurasdk.output.settings

import com.midator.pulse.feature.settings.ui.activity.SettingsActivity

class SettingsViewModelLambda(
    private val activity : SettingsActivity,
    private val type : Int
) :() -> Any
{
    override fun invoke(): Any
    {
        return when(type){
            0 ->  activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }
}
