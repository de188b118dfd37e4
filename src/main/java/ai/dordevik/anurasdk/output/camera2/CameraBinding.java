/*
 * Holds the blood-oxygen report screen's views as public final fields, each set exactly once by
 * the constructor, and exposes the ConstraintLayout as the binding's root.
 */
package ai.dordevik.anurasdk.output.camera2;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.midator.pulse.feature.measure.capture.ui.view.BloodOxygenStandardLineView;

/**
 * View binding of activity_blood_oxygen_report (BloodOxygenReportActivity looks the views up and
 * builds it). variant tells which caller built it.
 */
public final class CameraBinding implements ViewBinding {
    public final int variant;
    public final ConstraintLayout root;
    /**
     * Declared as a plain View, so only View methods are available on it without a cast.
     */
    public final View advice1Tag;
    public final ImageView back;
    public final TextView btnSave;
    public final TextView dataSource;
    public final TextView healthAdvice1;
    /**
     * The custom standard-line view that draws the level bar.
     */
    public final BloodOxygenStandardLineView levelBar;
    public final TextView levelTag;
    public final Space statusBarSpace;
    public final TextView timeValue;
    public final TextView value;

    /**
     * The views come in layout order with variant last; no argument is checked for null, so a
     * missing view only fails where its field is used.
     */
    public CameraBinding(
            ConstraintLayout root,
            View advice1Tag,
            ImageView back,
            TextView btnSave,
            TextView dataSource,
            TextView healthAdvice1,
            BloodOxygenStandardLineView levelBar,
            TextView levelTag,
            Space statusBarSpace,
            TextView timeValue,
            TextView value,
            int variant
    ) {
        // The assignment order has no effect, because each final field is written exactly once
        // here.
        this.variant = variant;
        this.root = root;
        this.advice1Tag = advice1Tag;
        this.back = back;
        this.btnSave = btnSave;
        this.dataSource = dataSource;
        this.healthAdvice1 = healthAdvice1;
        this.levelBar = levelBar;
        this.levelTag = levelTag;
        this.statusBarSpace = statusBarSpace;
        this.timeValue = timeValue;
        this.value = value;
    }

    /**
     * Returns the root given to the constructor unchanged.
     */
    @Override
    public View getRoot() {
        return root;
    }
}
