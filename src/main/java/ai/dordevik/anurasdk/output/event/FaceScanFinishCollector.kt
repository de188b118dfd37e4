package ai.dordevik.anurasdk.output.event

import ai.dordevik.anurasdk.output.report.DialogUtil
import ai.dordevik.anurasdk.output.startup.AppInitializer
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

/**
 * The receiver of PulseViewModel's single-use events on the home tab: once a face measurement has
 * its final result ([FaceScanFinishEvent]) and the home is shown again, its report opens, as a
 * history row opens it.
 */
class FaceScanFinishCollector(private val fragment: Fragment) {
    suspend fun collect() {
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            AppInitializer.getPulseViewModel().eventFlow.collect { event ->
                if (event === FaceScanFinishEvent) DialogUtil.showPulseFace(fragment.requireContext())
            }
        }
    }
}
