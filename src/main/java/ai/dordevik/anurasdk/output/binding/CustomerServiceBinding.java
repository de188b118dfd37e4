/*
 * Holds the four text views of one blood-pressure history row, with its ConstraintLayout as the
 * root, so a caller can fill the time, systolic, diastolic and level values directly.
 */
package ai.dordevik.anurasdk.output.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of item_blood_pressure_history_content: one blood-pressure row (time, systolic,
 * diastolic, level). variant tells which caller built it.
 */
public final class CustomerServiceBinding implements ViewBinding {
    /**
     * Nothing in this class reads variant; it is only stored for whoever built the binding.
     */
    public final int variant;
    public final ConstraintLayout root;
    public final TextView bloodPressureDateTime;
    public final TextView bloodPressureDiaValue;
    public final TextView bloodPressureStatusValue;
    public final TextView bloodPressureSysValue;

    /**
     * The text views come in diastolic, status, systolic order, not the row's time, systolic,
     * diastolic, level order, so callers must pass them exactly as listed.
     */
    public CustomerServiceBinding(
            ConstraintLayout root,
            TextView bloodPressureDateTime,
            TextView bloodPressureDiaValue,
            TextView bloodPressureStatusValue,
            TextView bloodPressureSysValue,
            int variant
    ) {
        this.variant = variant;
        this.root = root;
        this.bloodPressureDateTime = bloodPressureDateTime;
        this.bloodPressureDiaValue = bloodPressureDiaValue;
        this.bloodPressureStatusValue = bloodPressureStatusValue;
        this.bloodPressureSysValue = bloodPressureSysValue;
    }

    /**
     * Returns the row's ConstraintLayout as a plain View, as ViewBinding requires.
     */
    @Override
    public View getRoot() {
        return root;
    }
}
