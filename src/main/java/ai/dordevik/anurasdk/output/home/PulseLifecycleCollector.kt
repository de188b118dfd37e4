/*
 * While the fragment's view is resumed, collects AppConfig.resultConfig into a ViewUpdateCollector
 * with code 12; pausing cancels collection and resuming restarts it.
 */
package ai.dordevik.anurasdk.output.home

import ai.dordevik.anurasdk.output.collectors.ViewUpdateCollector
import ai.dordevik.anurasdk.output.pay.AppConfig

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

class PulseLifecycleCollector(
    private val fragment: HomeFragment2,
    private val collectorTarget: HomeFragment2
) {
    /**
     * Suspends until the view lifecycle is destroyed, so it must run in a coroutine.
     */
    suspend fun collect() {
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            AppConfig.resultConfig.collect(ViewUpdateCollector(12, collectorTarget))
        }
    }
}
