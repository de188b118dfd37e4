/*
 * Routes clicks from AppUpgradeActivity buttons to one of two handlers, so a single listener class
 * serves both buttons.
 */
package ai.dordevik.anurasdk.output.db;

import android.view.View;

import com.xhroi.report.sdk.AppUpgradeActivity;

public final class UpgradeClickListener implements View.OnClickListener {
    public final int action;
    public final AppUpgradeActivity activity;

    public UpgradeClickListener(AppUpgradeActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Action 0 calls onPrimaryClick; any other value, negatives included, calls
        // onSecondaryClick.
        switch (this.action) {
            case 0: {
                this.activity.onPrimaryClick(v);
                break;
            }
            default: {
                this.activity.onSecondaryClick(v);
                break;
            }
        }
    }
}
