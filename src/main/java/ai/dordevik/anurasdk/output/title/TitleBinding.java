package ai.dordevik.anurasdk.output.title;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * View binding of item_blood_pressure_history_title: a section title row of the history list.
 */
public final class TitleBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView title;

    public TitleBinding(LinearLayout rootView, TextView title) {
        this.rootView = rootView;
        this.title = title;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
