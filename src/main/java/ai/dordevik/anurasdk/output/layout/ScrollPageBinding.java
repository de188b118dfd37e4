package ai.dordevik.anurasdk.output.layout;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.midator.pulse.feature.measure.back.ui.view.RulerPickerView;

/**
 * View binding shared by three layouts; {@link #hint} selects which one is held.
 */
public final class ScrollPageBinding implements ViewBinding {
    /**
     * Set only by the constructors, to 0 or 1. getRoot uses it to pick which field is the root.
     */
    public final int hint;
    /**
     * Root for hint 0, where it is a FrameLayout. Under hint 1 it holds a RulerPickerView.
     */
    public final View ruler;
    /**
     * Object slots hold different view types per hint. Cast
     * according to hint.
     */
    public final Object badge;
    public final Object container;
    public final Object value;
    public final Object group;
    public final Object label;
    public final Object caption;
    public final Object unit;
    public final View panel;
    public final View footer;

    /**
     * Hint 1: the root is container, a LinearLayout.
     */
    public ScrollPageBinding(LinearLayout container, RulerPickerView ruler, TextView label, TextView caption,
            LinearLayout panel, ImageView badge, TextView value, LinearLayout group, ImageView unit,
            TextView footer) {
        this.hint = 1;
        this.container = container;
        this.ruler = ruler;
        this.label = label;
        this.caption = caption;
        this.panel = panel;
        this.badge = badge;
        this.value = value;
        this.group = group;
        this.unit = unit;
        this.footer = footer;
    }

    @Override
    public final View getRoot() {
        switch (this.hint) {
            case 0:
                return (FrameLayout) ruler;
            case 1:
                return (LinearLayout) container;
            default:
                return (FrameLayout) ruler;
        }
    }

    /**
     * Hint 0: the root is ruler. unit holds an EditText here, not an ImageView.
     */
    public ScrollPageBinding(FrameLayout ruler, AppCompatImageView panel, ImageView badge, LinearLayout container,
            RecyclerView value, NestedScrollView group, TextView label, TextView caption, EditText unit,
            View footer) {
        this.hint = 0;
        this.ruler = ruler;
        this.panel = panel;
        this.badge = badge;
        this.container = container;
        this.value = value;
        this.group = group;
        this.label = label;
        this.caption = caption;
        this.unit = unit;
        this.footer = footer;
    }

    // Hint 0 (activity_camera_food) under the names the food-confirm helpers (camera3, listeners) use.
    /** The current food's name field (tv_current_food). */
    public EditText getEtFoodName() {
        return (EditText) unit;
    }

    public LinearLayout getLlFoodIngredients() {
        return (LinearLayout) container;
    }

    public NestedScrollView getScrollView() {
        return (NestedScrollView) group;
    }

    public View getStatusBar() {
        return footer;
    }

    /** The recognized foods (rcv_food_list). */
    public RecyclerView getRvList() {
        return (RecyclerView) value;
    }
}
