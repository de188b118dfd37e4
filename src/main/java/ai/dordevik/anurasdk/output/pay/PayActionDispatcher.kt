package ai.dordevik.anurasdk.output.pay


import com.tools.pay.PayValueReceiver

class PayActionDispatcher(val mode: Int) {

    // mode 0 -> PayManager, 1 -> PayValueReceiver, any other: the AppLog SDK tag (left out).
    fun dispatch(value: String) {
        when (mode) {
            // Only references the object, which runs its initialiser on first access; value is
            // ignored.
            0 -> PayManager
            1 -> PayValueReceiver.receive(value)
            else -> {
                // The ByteDance AppLog SDK's tag update, an SDK internal, is left out.
            }
        }
    }
}
