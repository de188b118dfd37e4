/*
 * Binds a layout made of one LinearLayout; the constructor stores that same object as both
 * rootView and container, so changes made through either field affect the other.
 */
package ai.dordevik.anurasdk.output.layout;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class PulseListBinding implements ViewBinding {
  public final LinearLayout rootView;

  /** The list rows are added to the root itself. */
  public final LinearLayout container;

  public PulseListBinding(final LinearLayout rootView) {
    this.rootView = rootView;
    this.container = rootView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
