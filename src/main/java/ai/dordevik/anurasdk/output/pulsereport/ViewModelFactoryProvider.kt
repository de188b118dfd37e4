/*
 * Gives the host activity's default ViewModelProvider.Factory on demand; requireActivity throws if
 * the fragment is not attached.
 */
package ai.dordevik.anurasdk.output.pulsereport

import androidx.lifecycle.ViewModelProvider
import com.midator.pulse.feature.pulse.back.report.ui.fragment.PulseResultReportFragment

class ViewModelFactoryProvider(val fragment: PulseResultReportFragment) :
    Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory

    }
}
