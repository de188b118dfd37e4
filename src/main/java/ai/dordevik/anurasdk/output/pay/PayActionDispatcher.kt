package ai.dordevik.anurasdk.output.pay

import ai.dordevik.anurasdk.output.db.AppLogConfig

import com.tools.pay.PayValueReceiver

class PayActionDispatcher(val mode: Int) {

    // mode 0 -> PayManager，1 -> PayValueReceiver，其它 -> 写入 AppLogConfig.tag 后刷新。
    fun dispatch(value: String) {
        when (mode) {
            // Only references the object, which runs its initialiser on first access; value is
            // ignored.
            0 -> PayManager
            1 -> PayValueReceiver.receive(value)
            else -> {
                AppLogConfig.tag = value
                AppLogConfig.refresh()
            }
        }
    }
}
