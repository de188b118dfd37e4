/*
 * On each page selection the ViewPager2 base callback runs first. The report fragment's recycler
 * is then scrolled for the new position, and that position is stored in the view model's
 * selectedPage field.
 */
package ai.dordevik.anurasdk.output.fragments;

import androidx.viewpager2.widget.ViewPager2;

import com.midator.pulse.feature.pulse.front.report.ui.fragment.PulseResultReportFragmentNew;

// Keeps the report fragment in step with the selected ViewPager page.
public final class ReportPageChangeCallback extends ViewPager2.OnPageChangeCallback {
    public final PulseResultReportFragmentNew fragment;

    public ReportPageChangeCallback(PulseResultReportFragmentNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPageSelected(int position) {
        super.onPageSelected(position);
        PulseResultReportFragmentNew target = fragment;
        target.scrollRecyclerBy(position);
        target.getViewModel().selectedPage = position;
    }
}
