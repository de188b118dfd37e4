// Stand-in for internals of the phone-number login SDK (proprietary, not available): its set-up
// values and log; nobody signs in here.
package ai.dordevik.anurasdk.output.login2

import android.util.Log

object Logger2 {
    fun info(tag: String, message: String) {
        Log.i(tag, message)
    }
}
