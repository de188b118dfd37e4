/*
 * Binds one of two pulse-index container layouts, told apart by constructor arity: the eleven-view
 * form sets variant 0 and the fourteen-view form sets variant 1. Fields hold the root and a
 * divider, and getRoot returns the root for either variant.
 */
package ai.dordevik.anurasdk.output.layout;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.midator.pulse.feature.pulse.front.report.ui.view.PulseIndexCommonSegmentProgress;

import eightbitlab.com.blurview.BlurView;

public final class PulseIndexContainerBinding implements ViewBinding {
    /** Which of the layouts sharing this binding class was bound. */
    public final int variant;

    public final ConstraintLayout rootView;

    /**
     * Typed as plain View, so a divider of any view type from either layout fits.
     */
    public final View divider;

    // Only the root and the divider are kept; the other views are accepted but not stored.
    public PulseIndexContainerBinding(
            final ConstraintLayout rootView,
            final TextView textView1,
            final View divider,
            final ImageView imageView1,
            final TextView textView2,
            final BlurView blurView,
            final ImageView imageView2,
            final TextView textView3,
            final PulseIndexCommonSegmentProgress progress,
            final AppCompatTextView appCompatTextView,
            final TextView textView4
    ) {
        this.variant = 0;
        this.rootView = rootView;
        this.divider = divider;
    }

    @Override
    public final View getRoot() {
        // Both cases return rootView, whatever variant the constructor set.
        switch (variant) {
            case 0:
                return rootView;
            default:
                return rootView;
        }
    }

    /**
     * Fourteen-view form for variant 1; divider is the fourth argument here but the third in the
     * eleven-view form, and like that form it stores only root and divider.
     */
    public PulseIndexContainerBinding(
            final ConstraintLayout rootView,
            final TextView textView1,
            final TextView textView2,
            final View divider,
            final ImageView imageView1,
            final TextView textView3,
            final BlurView blurView,
            final ImageView imageView2,
            final TextView textView4,
            final PulseIndexCommonSegmentProgress progress,
            final TextView textView5,
            final AppCompatTextView appCompatTextView,
            final TextView textView6,
            final TextView textView7
    ) {
        this.variant = 1;
        this.rootView = rootView;
        this.divider = divider;
    }
}
