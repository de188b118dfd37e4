package ai.dordevik.anurasdk.output.layout;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Holds only the root LinearLayout; no child views are bound.
 */
public final class PulseListBinding implements ViewBinding {
  public final LinearLayout rootView;

  public PulseListBinding(final LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
