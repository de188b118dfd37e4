/*
 * Holds the views of a blood-pressure history layout, a ConstraintLayout root with an ImageView, a
 * RecyclerView and a Space, all in final fields set by the one constructor along with the caller's
 * variant.
 */
package ai.dordevik.anurasdk.output.layout;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class BloodPressureHistoryBinding implements ViewBinding {
  /** Which of the layouts sharing this binding class was bound. */
  public final int variant;

  public final ConstraintLayout rootView;

  public final ImageView imageView;

  public final RecyclerView recyclerView;

  public final Space space;

  public BloodPressureHistoryBinding(final ConstraintLayout rootView, final ImageView imageView,
      final RecyclerView recyclerView, final Space space, final int variant) {
    this.variant = variant;
    this.rootView = rootView;
    this.imageView = imageView;
    this.recyclerView = recyclerView;
    this.space = space;
  }

  @Override
  public final View getRoot() {
    // Cases 0 to 4 and the default all return rootView, so the variant never changes which view is
    // the root, and an out-of-range value does not fail.
    switch (variant) {
      case 0:
        return rootView;
      case 1:
        return rootView;
      case 2:
        return rootView;
      case 3:
        return rootView;
      case 4:
        return rootView;
      default:
        return rootView;
    }
  }
}
