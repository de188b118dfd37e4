/*
 * Only the vertical offset reaches the fragment. Each scroll change passes the new scrollY to
 * updateTabLayoutFade and ignores the horizontal and old offsets. For example, scrolling to 120
 * calls updateTabLayoutFade(120).
 */
package ai.dordevik.anurasdk.output.fragments;

import android.view.View;

import com.midator.pulse.feature.pulse.front.report.ui.fragment.PulseResultReportFragmentNew;

// Forwards the vertical scroll offset to the report fragment.
public final class ReportScrollListener implements View.OnScrollChangeListener {
    public final PulseResultReportFragmentNew fragment;

    public ReportScrollListener(PulseResultReportFragmentNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        fragment.updateTabLayoutFade(scrollY);
    }
}
