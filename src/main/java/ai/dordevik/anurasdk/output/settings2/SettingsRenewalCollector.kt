/*
 * Suspends while collecting the secondary view model's state, handing each value to
 * ViewUpdateCollector with code 2 and the fragment. It returns only when the flow completes, so
 * the caller's scope must be cancelled to stop it.
 */
package ai.dordevik.anurasdk.output.settings2

import ai.dordevik.anurasdk.output.collectors.ViewUpdateCollector
import ai.dordevik.anurasdk.output.viewmodel.StateViewModel
import com.midator.pulse.feature.settings.ui.fragment.SettingsFragment

class SettingsRenewalCollector(
    val fragment: SettingsFragment
) {
    suspend fun collect() {
        val viewModel = fragment.secondaryViewModel
        viewModel.state.collect(ViewUpdateCollector(2, fragment))
    }
}
