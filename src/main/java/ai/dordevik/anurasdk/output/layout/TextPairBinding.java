/*
 * Binding for layouts made of a ConstraintLayout root and two text views, with the variant number
 * supplied by the caller.
 */
package ai.dordevik.anurasdk.output.layout;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding holding a {@link ConstraintLayout} root and two text views.
 */
public final class TextPairBinding
        implements ViewBinding {
    /**
     * Taken as given from the constructor; any value, including ones outside 0 to 2, yields the
     * same root.
     */
    public final int variant;
    public final ConstraintLayout rootLayout;
    public final TextView titleText;
    public final TextView subtitleText;

    public TextPairBinding(ConstraintLayout rootLayout, TextView titleText, TextView subtitleText, int variant) {
        this.variant = variant;
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    public final View getRoot() {
        // All branches return rootLayout, so variant affects nothing here.
        switch (this.variant) {
            case 0: {
                return this.rootLayout;
            }
            case 1: {
                return this.rootLayout;
            }
            case 2: {
                return this.rootLayout;
            }
            default: {
                return this.rootLayout;
            }
        }
    }
}
