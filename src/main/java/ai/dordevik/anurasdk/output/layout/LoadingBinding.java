/*
 * Holds a ConstraintLayout root and its ProgressBar in final fields, with the variant given by the
 * caller.
 */
package ai.dordevik.anurasdk.output.layout;

import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class LoadingBinding implements ViewBinding {
  /** Which of the layouts sharing this binding class was bound. */
  public final int variant;

  public final ConstraintLayout rootView;

  public final ProgressBar progressBar;

  public LoadingBinding(final ConstraintLayout rootView, final ProgressBar progressBar,
      final int variant) {
    this.variant = variant;
    this.rootView = rootView;
    this.progressBar = progressBar;
  }

  @Override
  public final View getRoot() {
    // Case 0 and the default both return rootView, so the root is the same for every variant.
    switch (variant) {
      case 0:
        return rootView;
      default:
        return rootView;
    }
  }
}
