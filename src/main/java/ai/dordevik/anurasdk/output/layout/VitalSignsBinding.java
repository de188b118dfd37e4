/*
 * Holds the views of three layouts that share a ConstraintLayout root, and variant records which:
 * 2 from bind and the first constructor, and 0 and 1 from the other two constructors. bind finds
 * each child by id under a given root view, stops at the first one absent, and otherwise passes
 * the found views to the variant 2 constructor. Most fields are typed View because the same slot
 * holds a CardView, ImageView, Space or TextView depending on the variant, so a caller casting a
 * field must know which constructor built the binding.
 */
package ai.dordevik.anurasdk.output.layout;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.midator.pulse.R;

/**
 * View binding shared by three layouts rooted in a {@link ConstraintLayout};
 * variant 2 is the vital signs overview created by {@link #bind(View)}.
 */
public final class VitalSignsBinding
        implements ViewBinding {
    /**
     * 2, 0 or 1, fixed by the constructor; getRoot ignores it, so it only tells which view types
     * the fields hold.
     */
    public final int variant;
    public final ConstraintLayout rootLayout;
    /**
     * A TextView in all three variants, which is why it alone among the empty markers keeps that
     * type.
     */
    public final TextView bloodOxygenEmpty;
    /**
     * A View-typed slot; for example, variant 0 passes an AppCompatImageView here, variant 1 any
     * View and variant 2 a ConstraintLayout.
     */
    public final View bloodOxygenEntrance;
    public final View bloodSugarEmpty;
    public final View bloodSugarEntrance;
    public final View bloodSugarValue;
    public final View bloodSugarValueContainer;
    public final View bloodSugarValueUnit;
    public final View heartRateEmpty;
    public final View bloodOxygenValue;
    public final View bloodOxygenValueContainer;
    public final View bloodPressureEmpty;
    public final View bloodPressureEntrance;
    public final View bloodPressureValue;
    public final View bloodPressureValueContainer;
    public final View heartRateEntrance;
    /**
     * Also typed TextView: variant 0 passes an AppCompatEditText, which is itself a TextView, and
     * variants 1 and 2 pass plain TextViews.
     */
    public final TextView heartRateValue;
    public final View heartRateValueContainer;

    /**
     * Variant 2 constructor, used by bind. Its parameters group each measure's views (blood
     * oxygen, blood pressure, blood sugar, heart rate) and differ from the field declaration
     * order, so arguments must follow this list; only blood sugar has a unit view here.
     */
    public VitalSignsBinding(ConstraintLayout rootLayout, TextView bloodOxygenEmpty, ConstraintLayout bloodOxygenEntrance, TextView bloodOxygenValue, LinearLayout bloodOxygenValueContainer, TextView bloodPressureEmpty, ConstraintLayout bloodPressureEntrance, TextView bloodPressureValue, LinearLayout bloodPressureValueContainer, TextView bloodSugarEmpty, ConstraintLayout bloodSugarEntrance, TextView bloodSugarValue, LinearLayout bloodSugarValueContainer, TextView bloodSugarValueUnit, TextView heartRateEmpty, ConstraintLayout heartRateEntrance, TextView heartRateValue, LinearLayout heartRateValueContainer) {
        this.variant = 2;
        this.rootLayout = rootLayout;
        this.bloodOxygenEmpty = bloodOxygenEmpty;
        this.bloodOxygenEntrance = bloodOxygenEntrance;
        this.bloodOxygenValue = bloodOxygenValue;
        this.bloodOxygenValueContainer = bloodOxygenValueContainer;
        this.bloodPressureEmpty = bloodPressureEmpty;
        this.bloodPressureEntrance = bloodPressureEntrance;
        this.bloodPressureValue = bloodPressureValue;
        this.bloodPressureValueContainer = bloodPressureValueContainer;
        this.bloodSugarEmpty = bloodSugarEmpty;
        this.bloodSugarEntrance = bloodSugarEntrance;
        this.bloodSugarValue = bloodSugarValue;
        this.bloodSugarValueContainer = bloodSugarValueContainer;
        this.bloodSugarValueUnit = bloodSugarValueUnit;
        this.heartRateEmpty = heartRateEmpty;
        this.heartRateEntrance = heartRateEntrance;
        this.heartRateValue = heartRateValue;
        this.heartRateValueContainer = heartRateValueContainer;
    }

    /**
     * The root view must be a ConstraintLayout, because it is cast to one at the end. bind looks
     * up twenty-one child ids in a fixed order; the first null result breaks out of the labelled
     * block to the exception below, and a view found under an id but of another type fails its
     * cast with ClassCastException.
     */
    public static VitalSignsBinding bind(View rootView) {
        // id is reassigned before each lookup so that, after a break, it names the view that was
        // not found.
        int id = R.id.blood_oxygen_empty;
        VITAL_MISSING_ID:
        {
            TextView bloodOxygenEmpty = (TextView) ViewBindings.findChildViewById(rootView, id);
            // A null here means no child of rootView carries this id.
            if (bloodOxygenEmpty == null) {
                break VITAL_MISSING_ID;
            }
            // Every later step repeats this pattern: reassign id, look it up, cast to the expected
            // type, and break on null.
            id = R.id.blood_oxygen_entrance;
            ConstraintLayout bloodOxygenEntrance = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (bloodOxygenEntrance == null) {
                break VITAL_MISSING_ID;
            }
            id = R.id.blood_oxygen_value;
            TextView bloodOxygenValue = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (bloodOxygenValue == null) {
                break VITAL_MISSING_ID;
            }
            id = R.id.blood_oxygen_value_container;
            LinearLayout bloodOxygenValueContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (bloodOxygenValueContainer == null) {
                break VITAL_MISSING_ID;
            }
            // The oxygen unit view must exist for bind to succeed, but it is not passed to the
            // constructor; the same holds for the blood pressure and heart rate units and for the
            // title.
            id = R.id.blood_oxygen_value_unit;
            TextView bloodOxygenValueUnit = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (bloodOxygenValueUnit == null) {
                break VITAL_MISSING_ID;
            }
            id = R.id.blood_pressure_empty;
            TextView bloodPressureEmpty = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (bloodPressureEmpty == null) {
                break VITAL_MISSING_ID;
            }
            id = R.id.blood_pressure_entrance;
            ConstraintLayout bloodPressureEntrance = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (bloodPressureEntrance == null) {
                break VITAL_MISSING_ID;
            }
            id = R.id.blood_pressure_value;
            TextView bloodPressureValue = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (bloodPressureValue == null) {
                break VITAL_MISSING_ID;
            }
            id = R.id.blood_pressure_value_container;
            LinearLayout bloodPressureValueContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (bloodPressureValueContainer == null) {
                break VITAL_MISSING_ID;
            }
            id = R.id.blood_pressure_value_unit;
            TextView bloodPressureValueUnit = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (bloodPressureValueUnit == null) {
                break VITAL_MISSING_ID;
            }
            id = R.id.blood_sugar_empty;
            TextView bloodSugarEmpty = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (bloodSugarEmpty == null) {
                break VITAL_MISSING_ID;
            }
            id = R.id.blood_sugar_entrance;
            ConstraintLayout bloodSugarEntrance = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (bloodSugarEntrance == null) {
                break VITAL_MISSING_ID;
            }
            id = R.id.blood_sugar_value;
            TextView bloodSugarValue = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (bloodSugarValue == null) {
                break VITAL_MISSING_ID;
            }
            id = R.id.blood_sugar_value_container;
            LinearLayout bloodSugarValueContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (bloodSugarValueContainer == null) {
                break VITAL_MISSING_ID;
            }
            // Unlike the other three units, the blood sugar unit is kept, as bloodSugarValueUnit.
            id = R.id.blood_sugar_value_unit;
            TextView bloodSugarValueUnit = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (bloodSugarValueUnit == null) {
                break VITAL_MISSING_ID;
            }
            id = R.id.hr_empty;
            TextView heartRateEmpty = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (heartRateEmpty == null) {
                break VITAL_MISSING_ID;
            }
            id = R.id.hr_entrance;
            ConstraintLayout heartRateEntrance = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (heartRateEntrance == null) {
                break VITAL_MISSING_ID;
            }
            id = R.id.hr_value;
            TextView heartRateValue = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (heartRateValue == null) {
                break VITAL_MISSING_ID;
            }
            // The hr ids fill the fields spelled heartRate.
            id = R.id.hr_value_container;
            LinearLayout heartRateValueContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (heartRateValueContainer == null) {
                break VITAL_MISSING_ID;
            }
            id = R.id.hr_value_unit;
            TextView heartRateValueUnit = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (heartRateValueUnit == null) {
                break VITAL_MISSING_ID;
            }
            // Last check; reaching the return means all twenty-one ids resolved.
            id = R.id.title;
            TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break VITAL_MISSING_ID;
            }
            // Eighteen arguments, the root plus seventeen of the twenty-one found views, in the
            // variant 2 constructor's order.
            return new VitalSignsBinding((ConstraintLayout) rootView, bloodOxygenEmpty, bloodOxygenEntrance, bloodOxygenValue, bloodOxygenValueContainer, bloodPressureEmpty, bloodPressureEntrance, bloodPressureValue, bloodPressureValueContainer, bloodSugarEmpty, bloodSugarEntrance, bloodSugarValue, bloodSugarValueContainer, bloodSugarValueUnit, heartRateEmpty, heartRateEntrance, heartRateValue, heartRateValueContainer);
        }
        // For example, if hr_value is absent, the lookups before it succeed, id is left at
        // R.id.hr_value, and the message ends with that id's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public final View getRoot() {
        // Every branch returns rootLayout, so the root is the same ConstraintLayout for variants
        // 0, 1 and 2.
        switch (this.variant) {
            case 0: {
                return this.rootLayout;
            }
            case 1: {
                return this.rootLayout;
            }
            default: {
                return this.rootLayout;
            }
        }
    }

    /**
     * Variant 0: the blood pressure slots hold four CardViews, the blood sugar slots and
     * heartRateEmpty hold ImageViews, the two blood oxygen value slots hold Spaces, and
     * heartRateEntrance and heartRateValue hold AppCompatEditTexts. The argument order again
     * differs from the field order, with bloodOxygenValueContainer placed near the end.
     */
    public VitalSignsBinding(ConstraintLayout rootLayout, AppCompatImageView bloodOxygenEntrance, Space bloodOxygenValue, TextView bloodOxygenEmpty, CardView bloodPressureEmpty, CardView bloodPressureEntrance, CardView bloodPressureValue, CardView bloodPressureValueContainer, ImageView bloodSugarEmpty, ImageView bloodSugarEntrance, ImageView bloodSugarValue, ImageView bloodSugarValueContainer, ImageView bloodSugarValueUnit, ImageView heartRateEmpty, AppCompatEditText heartRateEntrance, AppCompatEditText heartRateValue, Space bloodOxygenValueContainer, AppCompatTextView heartRateValueContainer) {
        this.variant = 0;
        this.rootLayout = rootLayout;
        this.bloodOxygenEntrance = bloodOxygenEntrance;
        this.bloodOxygenValue = bloodOxygenValue;
        this.bloodOxygenEmpty = bloodOxygenEmpty;
        this.bloodPressureEmpty = bloodPressureEmpty;
        this.bloodPressureEntrance = bloodPressureEntrance;
        this.bloodPressureValue = bloodPressureValue;
        this.bloodPressureValueContainer = bloodPressureValueContainer;
        this.bloodSugarEmpty = bloodSugarEmpty;
        this.bloodSugarEntrance = bloodSugarEntrance;
        this.bloodSugarValue = bloodSugarValue;
        this.bloodSugarValueContainer = bloodSugarValueContainer;
        this.bloodSugarValueUnit = bloodSugarValueUnit;
        this.heartRateEmpty = heartRateEmpty;
        this.heartRateEntrance = heartRateEntrance;
        this.heartRateValue = heartRateValue;
        this.bloodOxygenValueContainer = bloodOxygenValueContainer;
        this.heartRateValueContainer = heartRateValueContainer;
    }

    /**
     * Variant 1: eight ImageViews fill the blood sugar slots, heartRateEmpty and the two blood
     * oxygen value slots, while the blood pressure and remaining heart rate slots hold TextViews
     * and bloodOxygenEntrance takes any View.
     */
    public VitalSignsBinding(ConstraintLayout rootLayout, TextView bloodOxygenEmpty, View bloodOxygenEntrance, ImageView bloodSugarEmpty, ImageView bloodSugarEntrance, ImageView bloodSugarValue, ImageView bloodSugarValueContainer, ImageView bloodSugarValueUnit, ImageView heartRateEmpty, ImageView bloodOxygenValue, ImageView bloodOxygenValueContainer, TextView bloodPressureEmpty, TextView bloodPressureEntrance, TextView bloodPressureValue, TextView bloodPressureValueContainer, TextView heartRateEntrance, TextView heartRateValue, TextView heartRateValueContainer) {
        this.variant = 1;
        this.rootLayout = rootLayout;
        this.bloodOxygenEmpty = bloodOxygenEmpty;
        this.bloodOxygenEntrance = bloodOxygenEntrance;
        this.bloodSugarEmpty = bloodSugarEmpty;
        this.bloodSugarEntrance = bloodSugarEntrance;
        this.bloodSugarValue = bloodSugarValue;
        this.bloodSugarValueContainer = bloodSugarValueContainer;
        this.bloodSugarValueUnit = bloodSugarValueUnit;
        this.heartRateEmpty = heartRateEmpty;
        this.bloodOxygenValue = bloodOxygenValue;
        this.bloodOxygenValueContainer = bloodOxygenValueContainer;
        this.bloodPressureEmpty = bloodPressureEmpty;
        this.bloodPressureEntrance = bloodPressureEntrance;
        this.bloodPressureValue = bloodPressureValue;
        this.bloodPressureValueContainer = bloodPressureValueContainer;
        this.heartRateEntrance = heartRateEntrance;
        this.heartRateValue = heartRateValue;
        this.heartRateValueContainer = heartRateValueContainer;
    }
}
