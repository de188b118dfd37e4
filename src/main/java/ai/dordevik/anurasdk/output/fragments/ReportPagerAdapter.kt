package ai.dordevik.anurasdk.output.fragments

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * The six tabs of the face report: the pulse report (the vital indices, ReportPreviewFragment),
 * then cardiovascular, nervous system, organs, body state and endocrine (the illness risks,
 * ReportFragment). ReportFragment takes no argument and its callback (ViewUpdateCallback 8) binds
 * every risk of buildRiskMetrics, so each risk tab shows all eleven: nothing names a tab's part.
 */
class ReportPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    override fun getItemCount(): Int = 6

    override fun createFragment(position: Int): Fragment =
        if (position == 0) ReportPreviewFragment() else ReportFragment()
}
