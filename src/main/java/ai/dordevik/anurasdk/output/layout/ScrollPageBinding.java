package ai.dordevik.anurasdk.output.layout;

import ai.dordevik.anurasdk.output.camera2.CameraBinding;
import ai.dordevik.anurasdk.output.binding.DataHub;
import ai.dordevik.anurasdk.output.eventstore.SqliteEventStoreTask;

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
     * Set only by the constructors, to 0, 1 or 2. getRoot uses it to pick which field is the root.
     */
    public final int hint;
    /**
     * Root for hints 0 and 2, where it is a FrameLayout. Under hint 1 it holds a RulerPickerView.
     */
    public final View ruler;
    /**
     * Object slots hold different types per hint, including non-view objects under hint 2. Cast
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
        // The default branch covers hint 2, whose root is also the FrameLayout in ruler.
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
     * Hint 2: badge, value and label hold a SqliteEventStoreTask, a CameraBinding and a DataHub.
     * Four slots hold ValueLabel instances.
     */
    public ScrollPageBinding(FrameLayout ruler, SqliteEventStoreTask badge, ValueLabel container,
            CameraBinding value, ValueLabel group, DataHub label, ValueLabel caption, ValueLabel unit,
            AppCompatImageView panel, View footer) {
        this.hint = 2;
        this.ruler = ruler;
        this.badge = badge;
        this.container = container;
        this.value = value;
        this.group = group;
        this.label = label;
        this.caption = caption;
        this.unit = unit;
        this.panel = panel;
        this.footer = footer;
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
}
