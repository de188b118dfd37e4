/*
 * Lazily creates one PulseRestClient, keeps it in that class's static instance field, and returns
 * it on later calls.
 */
package ai.dordevik.anurasdk.output.session

import com.midator.pulse.feature.measure.front.real.impl.PulseRestClient

object PulseRestClientProvider {
    fun getClient(): PulseRestClient {
        if (PulseRestClient.instance == null) {
            PulseRestClient.instance = PulseRestClient()
        }
        return PulseRestClient.instance!!
    }
}
