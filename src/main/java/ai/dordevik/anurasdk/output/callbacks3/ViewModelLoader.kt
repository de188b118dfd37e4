/*
 * Suspends until the helper's stopRecording finishes and returns that result.
 */
package ai.dordevik.anurasdk.output.callbacks3

import ai.dordevik.anurasdk.output.aiscan.AiScanVideoHelper

class ViewModelLoader(val vm: AiScanVideoHelper) {
    suspend operator fun invoke() = vm.stopRecording()
}
