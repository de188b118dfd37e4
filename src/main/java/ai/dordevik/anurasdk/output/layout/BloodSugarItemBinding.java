/*
 * Inflates and binds a blood-sugar item row. inflate builds the layout without attaching it, looks
 * up five children by ID in a fixed order and throws on the first one missing; it keeps three of
 * the TextViews and only checks that the icon and label exist. The result is marked variant 1, and
 * the role getters expose the three kept TextViews.
 */
package ai.dordevik.anurasdk.output.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.midator.pulse.R;

public final class BloodSugarItemBinding implements ViewBinding {
    /** Which of the layouts sharing this binding class was bound. */
    public final int variant;
    public final ConstraintLayout rootView;
    public final TextView glucoseDateTime;
    public final TextView glucoseStatusValue;
    public final TextView glucoseValue;

    public BloodSugarItemBinding(
            final ConstraintLayout rootView,
            final TextView glucoseDateTime,
            final TextView glucoseStatusValue,
            final TextView glucoseValue,
            final int variant
    ) {
        this.variant = variant;
        this.rootView = rootView;
        this.glucoseDateTime = glucoseDateTime;
        this.glucoseStatusValue = glucoseStatusValue;
        this.glucoseValue = glucoseValue;
    }

    /**
     * attachToRoot is false, so parent only supplies layout parameters and the caller must add the
     * returned root itself. The root is cast to ConstraintLayout only after all five lookups pass,
     * so a layout with another root type throws ClassCastException at the end.
     */
    public static BloodSugarItemBinding inflate(final LayoutInflater inflater, final ViewGroup parent) {
        final View root = inflater.inflate(R.layout.item_capture_blood_sugar_content, parent, false);
        // id is reassigned before each lookup so the error branch can name whichever ID failed;
        // for example, if glucose_icon is absent the message is the fixed prefix followed by that
        // ID's full resource name, and glucose_label is never looked up.
        int id = R.id.glucose_date_time;
        final TextView glucoseDateTime = ViewBindings.findChildViewById(root, id);
        if (glucoseDateTime == null) {
            final String missingId = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The icon is required even though the binding never stores it.
        id = R.id.glucose_icon;
        final ImageView glucoseIcon = ViewBindings.findChildViewById(root, id);
        if (glucoseIcon == null) {
            final String missingId = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = R.id.glucose_label;
        final TextView glucoseLabel = ViewBindings.findChildViewById(root, id);
        if (glucoseLabel == null) {
            final String missingId = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = R.id.glucose_status_value;
        final TextView glucoseStatusValue = ViewBindings.findChildViewById(root, id);
        if (glucoseStatusValue == null) {
            final String missingId = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = R.id.glucose_value;
        final TextView glucoseValue = ViewBindings.findChildViewById(root, id);
        if (glucoseValue == null) {
            final String missingId = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Variant 1 is the only value inflate produces; callers of the constructor directly may
        // pass any variant.
        return new BloodSugarItemBinding(
                (ConstraintLayout) root,
                glucoseDateTime,
                glucoseStatusValue,
                glucoseValue,
                1
        );
    }

    // Role names the vitals list adapters use: primaryText is the second constructor argument
    // (time or status), secondaryText the third and valueText the value.
    public TextView getPrimaryText() {
        return glucoseDateTime;
    }

    public TextView getSecondaryText() {
        return glucoseStatusValue;
    }

    public TextView getValueText() {
        return glucoseValue;
    }

    @Override
    public final View getRoot() {
        // Any variant, including ones inflate never produces, returns the same root.
        switch (variant) {
            case 0:
                return rootView;
            case 1:
                return rootView;
            case 2:
                return rootView;
            default:
                return rootView;
        }
    }
}
