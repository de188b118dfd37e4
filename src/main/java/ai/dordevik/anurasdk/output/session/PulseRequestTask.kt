/*
 * Sends one token request on the IO dispatcher and routes the outcome to the given
 * PulseRestClient, success to onResult and failure to onError.
 */
package ai.dordevik.anurasdk.output.session

import ai.dordevik.anurasdk.output.coroutines.CoroutineLauncher
import ai.dordevik.anurasdk.output.coroutines.Dispatchers
import ai.dordevik.anurasdk.output.measurement.TokenRequest
import ai.dordevik.anurasdk.output.network.HttpFailure
import ai.dordevik.anurasdk.output.network.HttpSuccess

import com.midator.pulse.feature.measure.front.real.impl.PulseRestClient
import com.midator.pulse.request.HttpResult

class PulseRequestTask(private val url: String?, private val body: String?, private val client: PulseRestClient) {


    suspend fun execute() {
        // A null url or body is sent as an empty string.
        val result = CoroutineLauncher.withContext(Dispatchers.IO,TokenRequest(url ?: "", body ?: ""))
        // A result that is neither HttpSuccess nor HttpFailure reaches neither callback.
        when (result) {
            is HttpSuccess -> client.onResult(result)
            is HttpFailure -> client.onError(result)
        }
    }


}
