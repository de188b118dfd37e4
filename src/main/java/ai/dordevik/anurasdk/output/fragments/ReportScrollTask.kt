/*
 * Runs a report-fragment update chosen by type: type 0 passes the scroll view's current offset to
 * the tab fade, and any other type scrolls the list using the pager's current page index.
 */
package ai.dordevik.anurasdk.output.fragments

import com.midator.pulse.feature.pulse.front.report.ui.fragment.PulseResultReportFragmentNew

class ReportScrollTask(
    val fragment: PulseResultReportFragmentNew,
    val type: Int
) : java.lang.Runnable {
    override fun run() {
        when (type) {
            0 -> {
                // binding is asserted non-null, so the task throws if it runs after the fragment's
                // view is gone.
                fragment.binding!!.apply {
                    fragment.updateTabLayoutFade(scrollView.scrollY)
                }
            }

            else -> {
                fragment.binding!!.viewPager2.currentItem.let { position ->
                    fragment.scrollRecyclerBy(position)

                }
            }

        }
    }
}
