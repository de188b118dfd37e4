/*
 * Base activity that starts collectWhileResumed on creation and collects PayManager's plan and
 * code flows only while RESUMED. Each flow gets its own PaymentEventCollector, tagged 0 for plans
 * and 1 for codes.
 */
package ai.dordevik.anurasdk.output.h7

import ai.dordevik.anurasdk.output.pay.PayManager
import ai.dordevik.anurasdk.output.userflow.collectWhileResumed
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch

abstract class f : ai.dordevik.anurasdk.output.base.EdgeToEdgeActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleScope.launch { collectWhileResumed() }
        // 在 RESUMED 期间收集 h 的两个流
        val planFlow = PayManager.planFlow
        val resumed = Lifecycle.State.RESUMED
        // Separate launches are needed because repeatOnLifecycle suspends until destruction, so a
        // second collection placed after it in the same coroutine would never start.
        lifecycleScope.launch {
            repeatOnLifecycle(resumed) { planFlow.collect(PaymentEventCollector(this@f, 0)) }
        }
        val codeFlow = PayManager.codeFlow
        lifecycleScope.launch {
            repeatOnLifecycle(resumed) { codeFlow.collect(PaymentEventCollector(this@f, 1)) }
        }
    }

    open fun h() {}
}
