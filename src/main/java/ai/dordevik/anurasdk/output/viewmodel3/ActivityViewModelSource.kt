/*
 * Acts as a deferred getter that reads the activity's value afresh on each invoke. A kind of 0
 * yields the ViewModelStore, and every other kind, negatives included, yields the default
 * CreationExtras.
 */
package ai.dordevik.anurasdk.output.viewmodel3

import com.midator.pulse.feature.selftest.ui.activity.SelfTestActivity

/**
 * 按 kind 返回 activity 的 ViewModelStore（0）或默认 CreationExtras（其他值）。
 */
class ActivityViewModelSource(
    private val activity: SelfTestActivity,
    private val kind: Int,
) : Function0<Any> {
    override fun invoke(): Any = when (kind) {
        0 -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    }
}
