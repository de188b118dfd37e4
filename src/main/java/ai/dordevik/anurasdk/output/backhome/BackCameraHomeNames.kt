package ai.dordevik.anurasdk.output.backhome

import ai.dordevik.anurasdk.output.viewmodel.BackHomeViewModel
import com.midator.pulse.feature.pulse.back.home.ui.fragment.BackCameraHomeFragment

/** The add sheet's view model as HomeClickListener reads it from BackCameraHomeFragment. */
internal val BackCameraHomeFragment.chartViewModelLazy: Lazy<BackHomeViewModel> get() = lazyOf(chartViewModel)

/** The x-axis labels as HomeUiUpdater asks BackCameraHomeFragment for them. */
internal fun BackCameraHomeFragment.Companion.getDateLabels(times: List<Long>): Array<String> =
    BackCameraHomeFragment.buildDateLabels(ArrayList(times))
