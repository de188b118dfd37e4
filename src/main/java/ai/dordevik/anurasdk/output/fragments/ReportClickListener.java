/*
 * One View.OnClickListener class serves several buttons on PulseResultReportFragmentNew, and the
 * action code fixed at construction picks the behavior on every click. Code 0 opens the purchase
 * screen, code 1 checks the view model's locked flag first, and any other value shows the bottom
 * sheet.
 */
package ai.dordevik.anurasdk.output.fragments;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.midator.pulse.feature.pulse.front.report.ui.fragment.PulseResultReportFragmentNew;

// Click listeners for the report fragment, dispatched by action id.
public final class ReportClickListener implements View.OnClickListener {
    public final int action;
    public final PulseResultReportFragmentNew fragment;

    public ReportClickListener(PulseResultReportFragmentNew fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                fragment.openPurchase();
                break;
            case 1: {
                // Unlock when the report is locked, otherwise go back
                PulseResultReportFragmentNew target = fragment;
                if (target.getViewModel().locked) {
                    target.openPurchase();
                } else {
                    target.requireActivity().getOnBackPressedDispatcher().onBackPressed();
                }
                break;
            }
            default: {
                // Opens the patent bottom sheet unless it is already shown
                final Fragment target = fragment;
                // The tag lookup stops repeated taps from stacking duplicate sheets, because
                // show() registers the sheet under the same tag that is searched for here.
                if (target.getChildFragmentManager().findFragmentByTag("PatentBottomSheet") == null) {
                    new ai.dordevik.anurasdk.output.patent.PatentBottomSheet().show(target.getChildFragmentManager(), "PatentBottomSheet");
                }
                break;
            }
        }
    }
}
