/*
 * Supplies the settings activity's default ViewModelProvider.Factory as a no-argument function,
 * reading it on each call.
 */
package ai.dordevik.anurasdk.output.settings

import androidx.lifecycle.ViewModelProvider

import com.midator.pulse.feature.settings.ui.activity.SettingsActivity

class SettingsViewModelFactoryLambda(
    private val activity : SettingsActivity
) :() -> ViewModelProvider.Factory
{
    override fun invoke(): ViewModelProvider.Factory
    {
        return activity.defaultViewModelProviderFactory
    }
}
