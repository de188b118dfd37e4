/*
 * Defers reading the activity's default ViewModelProvider factory until invoke and returns it
 * typed as Any.
 */
package ai.dordevik.anurasdk.output.viewmodel3

import com.midator.pulse.feature.selftest.ui.activity.SelfTestActivity

/**
 * 返回 activity 的默认 ViewModelProvider 工厂。
 */
class ViewModelFactoryGetter(
    private val activity: SelfTestActivity,
) : Function0<Any> {
    override fun invoke(): Any = activity.defaultViewModelProviderFactory
}
