/*
 * Supplies the self-test fragment's host activity default view model factory, looked up on each
 * call through requireActivity.
 */
package ai.dordevik.anurasdk.output.selftest2

import androidx.lifecycle.ViewModelProvider

import com.midator.pulse.feature.selftest.ui.fragment.SelfTestFragment

class ActivityFactoryLambda(@JvmField val fragment: SelfTestFragment) :
    Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
