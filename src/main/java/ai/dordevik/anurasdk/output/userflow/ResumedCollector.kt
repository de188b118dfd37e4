/*
 * Restarts emitUser each time the receiver resumes and cancels it when it leaves RESUMED.
 */
package ai.dordevik.anurasdk.output.userflow

import ai.dordevik.anurasdk.output.h7.f
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

suspend fun f.collectWhileResumed() {
    repeatOnLifecycle(
        Lifecycle.State.RESUMED
    ) {
        emitUser()
    }
}
