/*
 * Holds the views of a home layout in final fields, with three nested bindings for included
 * layouts: GetPulseReportBinding, VitalSignsBinding and HomeLoadingBinding. The one constructor
 * stores its arguments positionally and getRoot returns the root ConstraintLayout.
 */
package ai.dordevik.anurasdk.output.layout;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

public final class HomeFragmentBinding2 implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ImageView imageView;

  public final ConstraintLayout container;

  public final GetPulseReportBinding getPulseReport;

  public final VitalSignsBinding includeHomeVital;

  public final ConstraintLayout loginView;

  /**
   * Nested binding for an included layout; its views are reached through it, not through fields of
   * this class.
   */
  public final HomeLoadingBinding loading;

  public final ImageView loginImage;

  public final ImageView newPulseMeasurementHomeIcon;

  public final LinearLayout newPulseMeasurementHomeTips;

  public final ImageView newPulseMeasurementIcon;

  public final LottieAnimationView newPulseMeasurementLabelIcon;

  /**
   * space and space2 are both Space, so their order in a constructor call decides which field gets
   * which view.
   */
  public final Space space;

  public final Space space2;

  public final ConstraintLayout tipContainer;

  /**
   * Some parameters fill fields under other names: linearLayout goes to
   * newPulseMeasurementHomeTips, imageView2 to newPulseMeasurementIcon, lottieAnimationView to
   * newPulseMeasurementLabelIcon, space1 to space and tips to tipContainer.
   */
  public HomeFragmentBinding2(final ConstraintLayout rootView, final ImageView imageView,
      final ConstraintLayout container, final GetPulseReportBinding getPulseReport,
      final VitalSignsBinding includeHomeVital, final ConstraintLayout loginView,
      final HomeLoadingBinding loading, final ImageView loginImage,
      final ImageView newPulseMeasurementHomeIcon, final ImageView newPulseMeasurementIcon2,
      final LinearLayout linearLayout, final ImageView imageView2,
      final LottieAnimationView lottieAnimationView, final Space space1, final Space space2,
      final ConstraintLayout tips) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.container = container;
    this.getPulseReport = getPulseReport;
    this.includeHomeVital = includeHomeVital;
    this.loginView = loginView;
    this.loading = loading;
    this.loginImage = loginImage;
    this.newPulseMeasurementHomeIcon = newPulseMeasurementHomeIcon;
    this.newPulseMeasurementHomeTips = linearLayout;
    this.newPulseMeasurementIcon = imageView2;
    this.newPulseMeasurementLabelIcon = lottieAnimationView;
    this.space = space1;
    this.space2 = space2;
    this.tipContainer = tips;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
