/*
 * While the host's view lifecycle is RESUMED, feeds AppConfig.loginState into a
 * ViewUpdateCollector for the subscriber, restarting collection on each resume; collect() suspends
 * until that lifecycle is destroyed.
 */
package ai.dordevik.anurasdk.output.dialog2

import ai.dordevik.anurasdk.output.collectors.ViewUpdateCollector
import ai.dordevik.anurasdk.output.pay.AppConfig

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

class ResumedLifecycleCollector(
    private val host: PaySuccessGuideDialog,
    private val subscriber: PaySuccessGuideDialog,
) {

    suspend fun collect() {
        host.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            AppConfig.loginState.collect(ViewUpdateCollector(6, subscriber))
        }
    }
}
