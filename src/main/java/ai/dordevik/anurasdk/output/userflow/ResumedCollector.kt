package ai.dordevik.anurasdk.output.userflow

import ai.dordevik.anurasdk.output.h7.BaseFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

suspend fun BaseFragment.collectWhileResumed() {
    // The block is cancelled on pause and rerun on each resume, so the user is queried again every
    // time.
    repeatOnLifecycle(
        Lifecycle.State.RESUMED
    ) {
        emitUser()
    }
}
