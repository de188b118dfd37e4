/*
 * Click listener that closes the given dialog with dismissAllowingStateLoss, so it does not throw
 * after the host's state has been saved.
 */
package ai.dordevik.anurasdk.output.listeners2;

import android.view.View;

public final class DismissClickListener implements android.view.View.OnClickListener {
    public final int mode;
    public final CaptureHelpDialog dialog;

    public DismissClickListener(CaptureHelpDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View it) {
        // Each mode value, 0 or any other, leads to the same dismiss call.
        switch (this.mode) {
            case 0:
                this.dialog.dismissAllowingStateLoss();
                return;
            default:
                this.dialog.dismissAllowingStateLoss();
                return;
        }
    }
}
