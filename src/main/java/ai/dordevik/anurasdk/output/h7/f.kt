package ai.dordevik.anurasdk.output.h7

import ai.dordevik.anurasdk.output.Fb.g
import ai.dordevik.anurasdk.output.L4.h
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

abstract class f : ai.dordevik.anurasdk.output.G4.a() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        g.launch(lifecycleScope, block = ai.dordevik.anurasdk.output.O4.b(this, null))
        // 在 RESUMED 期间收集 h 的两个流
        val planFlow = h.d
        val resumed = Lifecycle.State.RESUMED
        g.launch(lifecycleScope) {
            // repeatOnLifecycle cancels collection below RESUMED and restarts it on each resume.
            repeatOnLifecycle(resumed) { planFlow.collect(a(this@f, 0)) }
        }
        val codeFlow = h.f
        // A separate coroutine, so this flow is collected independently of the first.
        g.launch(lifecycleScope) {
            repeatOnLifecycle(resumed) { codeFlow.collect(a(this@f, 1)) }
        }
    }

    open fun h() {}
}
