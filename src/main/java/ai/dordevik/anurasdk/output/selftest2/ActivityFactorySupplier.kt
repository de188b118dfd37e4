/*
 * Supplies the hosting activity's default ViewModel factory to the question fragment, and looks up
 * the activity only when invoked.
 */
package ai.dordevik.anurasdk.output.selftest2

import androidx.lifecycle.ViewModelProvider

/**
 * Activityファクトリサプライヤ
 */
class ActivityFactorySupplier(
    val owner: SelfTestQuestionFragment,
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        return owner.requireActivity().defaultViewModelProviderFactory
    }
}
