/*
 * Forwards each collected user's VIP flag to AppConfig; a null user publishes false.
 */
package ai.dordevik.anurasdk.output.pay

import kotlinx.coroutines.flow.FlowCollector

import com.tools.pay.entity.User

object VipStatusEmitter : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        AppConfig.vipStatus.emit((value as User?)?.isVip ?: false)
    }
}
