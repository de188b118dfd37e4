/*
 * Holds the views of a home screen layout in final fields, including three bindings for included
 * sub-layouts: a GetPulseReportBinding, a VitalSignsBinding and a LoginDialogBinding. The one
 * constructor stores each argument positionally; several parameters carry names that differ from
 * the fields they fill, so the field names are what the rest of the code sees. getRoot returns the
 * root ConstraintLayout.
 */
package ai.dordevik.anurasdk.output.layout;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.midator.pulse.feature.home.ui.view.HomeHealthScoreView;
import com.midator.pulse.feature.home.ui.view.HomePulseNewIndexProgress;

public final class HomeBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final TextView age;

  public final ImageView aiDetailNext;

  public final ImageView aiEntrance;

  public final LinearLayout linearLayout;

  public final ConstraintLayout container;

  public final HomePulseNewIndexProgress homePulseNewIndex;

  /**
   * Nested binding for an included layout; its views are reached through this object rather than
   * through fields of this class.
   */
  public final GetPulseReportBinding getPulseReport;

  public final VitalSignsBinding healthManage;

  public final HomeHealthScoreView healthScore;

  public final ConstraintLayout heart500View;

  public final LoginDialogBinding homeFloatLoginView;

  public final ImageView intradayNodata;

  public final AppCompatTextView dynamicTextview_1;

  public final AppCompatTextView dynamicTextview_2;

  public final ImageView mineDetailNext;

  /**
   * homePulseNewIndex, pulse and pulseRate share the HomePulseNewIndexProgress type, so swapping
   * their positions in a constructor call compiles; they are the 7th, 17th and 20th arguments.
   */
  public final HomePulseNewIndexProgress pulse;

  public final ImageView onlineImg;

  public final RecyclerView markBound;

  public final HomePulseNewIndexProgress pulseRate;

  public final Space simpleViewSpace;

  public final ConstraintLayout psiView;

  /**
   * Parameter-to-field pairs differ in eight places: goalSettingImage goes to aiDetailNext,
   * imageView2 to aiEntrance, includeHomeVital to healthManage, loading to homeFloatLoginView,
   * dynamicTextview and dynamicTextview1 to dynamicTextview_1 and dynamicTextview_2, loginImage to
   * mineDetailNext, and medalImage to onlineImg.
   */
  public HomeBinding(final ConstraintLayout rootView, final TextView age,
      final ImageView goalSettingImage, final ImageView imageView2,
      final LinearLayout linearLayout, final ConstraintLayout container,
      final HomePulseNewIndexProgress homePulseNewIndex,
      final GetPulseReportBinding getPulseReport, final VitalSignsBinding includeHomeVital,
      final HomeHealthScoreView healthScore, final ConstraintLayout heart500View,
      final LoginDialogBinding loading, final ImageView intradayNodata,
      final AppCompatTextView dynamicTextview, final AppCompatTextView dynamicTextview1,
      final ImageView loginImage, final HomePulseNewIndexProgress pulse,
      final ImageView medalImage, final RecyclerView markBound,
      final HomePulseNewIndexProgress pulseRate, final Space simpleViewSpace,
      final ConstraintLayout psiView) {
    this.rootView = rootView;
    this.age = age;
    this.aiDetailNext = goalSettingImage;
    this.aiEntrance = imageView2;
    this.linearLayout = linearLayout;
    this.container = container;
    this.homePulseNewIndex = homePulseNewIndex;
    this.getPulseReport = getPulseReport;
    this.healthManage = includeHomeVital;
    this.healthScore = healthScore;
    this.heart500View = heart500View;
    this.homeFloatLoginView = loading;
    this.intradayNodata = intradayNodata;
    this.dynamicTextview_1 = dynamicTextview;
    this.dynamicTextview_2 = dynamicTextview1;
    this.mineDetailNext = loginImage;
    this.pulse = pulse;
    this.onlineImg = medalImage;
    this.markBound = markBound;
    this.pulseRate = pulseRate;
    this.simpleViewSpace = simpleViewSpace;
    this.psiView = psiView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
