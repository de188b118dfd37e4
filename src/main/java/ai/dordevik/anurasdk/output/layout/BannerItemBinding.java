/*
 * Holds the views of a banner item: a ConstraintLayout root, one ImageView and two TextViews, each
 * kept in a final field. One constructor takes the variant from the caller; the other fixes it at
 * 0 and takes textView1 before imageView, so positional callers must match whichever order they
 * use.
 */
package ai.dordevik.anurasdk.output.layout;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class BannerItemBinding implements ViewBinding {
  /** Which of the layouts sharing this binding class was bound. */
  public final int variant;

  public final ConstraintLayout rootView;

  public final ImageView imageView;

  public final TextView textView1;

  public final TextView textView2;

  public BannerItemBinding(final ConstraintLayout rootView, final ImageView imageView,
      final TextView textView1, final TextView textView2, final int variant) {
    this.variant = variant;
    this.rootView = rootView;
    this.imageView = imageView;
    this.textView1 = textView1;
    this.textView2 = textView2;
  }

  @Override
  public final View getRoot() {
    // Every case and the default return rootView, so even a variant outside 0 to 3 yields the
    // root.
    switch (variant) {
      case 0:
        return rootView;
      case 1:
        return rootView;
      case 2:
        return rootView;
      case 3:
        return rootView;
      default:
        return rootView;
    }
  }

  public BannerItemBinding(final ConstraintLayout rootView, final TextView textView1,
      final ImageView imageView, final TextView textView2) {
    this.variant = 0;
    this.rootView = rootView;
    this.textView1 = textView1;
    this.imageView = imageView;
    this.textView2 = textView2;
  }
}
