package ai.dordevik.anurasdk.output.h7

import kotlinx.coroutines.flow.FlowCollector

/**
 * Hands the payment events a payment-capable activity collects while resumed (kind 0: a plan was
 * bought, PayManager.planFlow; kind 1: the purchase page closed unpaid, PayManager.codeFlow) to
 * the activity's [f.h] hook, which screens override to refresh what the purchase changes.
 */
class PaymentEventCollector(private val activity: f, private val kind: Int) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        activity.h()
    }
}
