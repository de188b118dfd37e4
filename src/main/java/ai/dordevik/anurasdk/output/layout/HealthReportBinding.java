/*
 * Holds the 101 views of a health-report layout, each in a final field. The one constructor takes
 * every view positionally in the same order as the field declarations and stores each as given, so
 * argument order is the only link between a view and its field. After an opening run of views and
 * the charts, the fields fall into nine runs that each open with a BlurView and a ConstraintLayout
 * container, numbered 1 to 9 in order. getRoot returns the root ConstraintLayout.
 */
package ai.dordevik.anurasdk.output.layout;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.midator.pulse.feature.measure.back.ui.view.BmiSegmentProgressBar;
import com.midator.pulse.feature.measure.back.ui.view.HeartAgeProgressBar;
import com.midator.pulse.feature.measure.back.ui.view.SemiCircleProgressView;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;

import eightbitlab.com.blurview.BlurView;

public final class HealthReportBinding implements ViewBinding {
  public final ConstraintLayout rootView;
  /**
   * textView1 through textView5, imageView1 through imageView3, the BMI segment bar and
   * linearLayout1 form the opening run, before any chart or BlurView.
   */
  public final TextView textView1;
  public final ImageView imageView1;
  public final ImageView imageView2;
  public final TextView textView2;
  /**
   * Typed as the app's own BmiSegmentProgressBar, so only a view of that class or a subclass can
   * be passed in this slot.
   */
  public final BmiSegmentProgressBar bmiSegmentProgressBar;
  public final TextView textView3;
  public final LinearLayout linearLayout1;
  public final ImageView imageView3;
  public final TextView textView4;
  public final TextView textView5;
  /**
   * Three MPAndroidChart BarCharts and one LineChart, with the LineChart declared between
   * barChart2 and barChart3; the three BarChart slots accept each other's views, so a swap among
   * them compiles and only shows at run time.
   */
  public final BarChart barChart1;
  public final BarChart barChart2;
  public final LineChart lineChart;
  public final BarChart barChart3;
  /**
   * Run 1: after the BlurView and container come a text, image, text, LinearLayout, image, text
   * sequence, then four more TextViews. Runs 4, 5, 8 and 9 open with the same six-view sequence.
   */
  public final BlurView blurView1;
  /**
   * Each container is a ConstraintLayout declared right after its BlurView; the nine pairs run
   * from blurView1 with container1 to blurView9 with container9, always in matching number.
   */
  public final ConstraintLayout container1;
  public final TextView textView6;
  public final ImageView imageView4;
  public final TextView textView7;
  /**
   * linearLayout2 through linearLayout7 each sit fourth in their run, between its second text and
   * second image, except linearLayout3, which comes third because run 3 starts with an image;
   * linearLayout1 belongs to the opening run.
   */
  public final LinearLayout linearLayout2;
  public final ImageView imageView5;
  public final TextView textView8;
  public final TextView textView9;
  public final TextView textView10;
  public final TextView textView11;
  public final TextView textView12;
  /**
   * Run 2 holds images around textView13, the HeartAgeProgressBar and textView14, which is typed
   * AppCompatTextView, so a plain TextView cannot be passed for it.
   */
  public final BlurView blurView2;
  public final ConstraintLayout container2;
  public final ImageView imageView6;
  public final TextView textView13;
  public final ImageView imageView7;
  public final HeartAgeProgressBar heartAgeProgressBar;
  public final AppCompatTextView textView14;
  /**
   * Run 3 starts with an image rather than a text and holds the most ImageViews of any run, five,
   * from imageView8 to imageView12.
   */
  public final BlurView blurView3;
  public final ConstraintLayout container3;
  public final ImageView imageView8;
  public final TextView textView15;
  public final LinearLayout linearLayout3;
  public final ImageView imageView9;
  public final TextView textView16;
  public final TextView textView17;
  public final ImageView imageView10;
  public final TextView textView18;
  public final ImageView imageView11;
  public final ImageView imageView12;
  public final TextView textView19;
  public final TextView textView20;
  public final TextView textView21;
  /**
   * Run 4 is exactly the shared six-view sequence plus one trailing TextView, textView25.
   */
  public final BlurView blurView4;
  public final ConstraintLayout container4;
  public final TextView textView22;
  public final ImageView imageView13;
  public final TextView textView23;
  public final LinearLayout linearLayout4;
  public final ImageView imageView14;
  public final TextView textView24;
  public final TextView textView25;
  /**
   * Run 5 follows the shared sequence with three more TextViews and ends with the first
   * SemiCircleProgressView.
   */
  public final BlurView blurView5;
  public final ConstraintLayout container5;
  public final TextView textView26;
  public final ImageView imageView15;
  public final TextView textView27;
  public final LinearLayout linearLayout5;
  public final ImageView imageView16;
  public final TextView textView28;
  public final TextView textView29;
  public final TextView textView30;
  public final TextView textView31;
  public final SemiCircleProgressView semiCircleProgressView1;
  /**
   * Runs 6 and 7 are the shortest: an image and a text each, ending in the second
   * SemiCircleProgressView and in the only Space respectively.
   */
  public final BlurView blurView6;
  public final ConstraintLayout container6;
  public final ImageView imageView17;
  public final TextView textView32;
  public final SemiCircleProgressView semiCircleProgressView2;
  public final BlurView blurView7;
  public final ConstraintLayout container7;
  public final ImageView imageView18;
  public final TextView textView33;
  public final Space space;
  /**
   * Run 8 follows the shared sequence with two TextViews and then textView39 to textView41, which,
   * like textView14, are AppCompatTextView; these four are the only fields of that type.
   */
  public final BlurView blurView8;
  public final ConstraintLayout container8;
  public final TextView textView34;
  public final ImageView imageView19;
  public final TextView textView35;
  public final LinearLayout linearLayout6;
  public final ImageView imageView20;
  public final TextView textView36;
  public final TextView textView37;
  public final TextView textView38;
  public final AppCompatTextView textView39;
  public final AppCompatTextView textView40;
  public final AppCompatTextView textView41;
  /**
   * Run 9 is the shared sequence alone and closes the field list with textView44, the last
   * constructor parameter.
   */
  public final BlurView blurView9;
  public final ConstraintLayout container9;
  public final TextView textView42;
  public final ImageView imageView21;
  public final TextView textView43;
  public final LinearLayout linearLayout7;
  public final ImageView imageView22;
  public final TextView textView44;

  /**
   * All 101 parameters are positional; since many share a type, such as the 40 plain TextView
   * parameters, arguments in the wrong order still compile and simply land in the wrong field.
   * Null arguments are stored as given.
   */
  public HealthReportBinding(final ConstraintLayout rootView, final TextView textView1,
      final ImageView imageView1, final ImageView imageView2, final TextView textView2,
      final BmiSegmentProgressBar bmiSegmentProgressBar, final TextView textView3,
      final LinearLayout linearLayout1, final ImageView imageView3, final TextView textView4,
      final TextView textView5, final BarChart barChart1, final BarChart barChart2,
      final LineChart lineChart, final BarChart barChart3, final BlurView blurView1,
      final ConstraintLayout container1, final TextView textView6, final ImageView imageView4,
      final TextView textView7, final LinearLayout linearLayout2, final ImageView imageView5,
      final TextView textView8, final TextView textView9, final TextView textView10,
      final TextView textView11, final TextView textView12, final BlurView blurView2,
      final ConstraintLayout container2, final ImageView imageView6, final TextView textView13,
      final ImageView imageView7, final HeartAgeProgressBar heartAgeProgressBar,
      final AppCompatTextView textView14, final BlurView blurView3,
      final ConstraintLayout container3, final ImageView imageView8, final TextView textView15,
      final LinearLayout linearLayout3, final ImageView imageView9, final TextView textView16,
      final TextView textView17, final ImageView imageView10, final TextView textView18,
      final ImageView imageView11, final ImageView imageView12, final TextView textView19,
      final TextView textView20, final TextView textView21, final BlurView blurView4,
      final ConstraintLayout container4, final TextView textView22, final ImageView imageView13,
      final TextView textView23, final LinearLayout linearLayout4, final ImageView imageView14,
      final TextView textView24, final TextView textView25, final BlurView blurView5,
      final ConstraintLayout container5, final TextView textView26, final ImageView imageView15,
      final TextView textView27, final LinearLayout linearLayout5, final ImageView imageView16,
      final TextView textView28, final TextView textView29, final TextView textView30,
      final TextView textView31, final SemiCircleProgressView semiCircleProgressView1,
      final BlurView blurView6, final ConstraintLayout container6, final ImageView imageView17,
      final TextView textView32, final SemiCircleProgressView semiCircleProgressView2,
      final BlurView blurView7, final ConstraintLayout container7, final ImageView imageView18,
      final TextView textView33, final Space space, final BlurView blurView8,
      final ConstraintLayout container8, final TextView textView34, final ImageView imageView19,
      final TextView textView35, final LinearLayout linearLayout6, final ImageView imageView20,
      final TextView textView36, final TextView textView37, final TextView textView38,
      final AppCompatTextView textView39, final AppCompatTextView textView40,
      final AppCompatTextView textView41, final BlurView blurView9,
      final ConstraintLayout container9, final TextView textView42, final ImageView imageView21,
      final TextView textView43, final LinearLayout linearLayout7, final ImageView imageView22,
      final TextView textView44) {
    this.rootView = rootView;
    this.textView1 = textView1;
    this.imageView1 = imageView1;
    this.imageView2 = imageView2;
    this.textView2 = textView2;
    this.bmiSegmentProgressBar = bmiSegmentProgressBar;
    this.textView3 = textView3;
    this.linearLayout1 = linearLayout1;
    this.imageView3 = imageView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.barChart1 = barChart1;
    this.barChart2 = barChart2;
    this.lineChart = lineChart;
    this.barChart3 = barChart3;
    this.blurView1 = blurView1;
    this.container1 = container1;
    this.textView6 = textView6;
    this.imageView4 = imageView4;
    this.textView7 = textView7;
    this.linearLayout2 = linearLayout2;
    this.imageView5 = imageView5;
    this.textView8 = textView8;
    this.textView9 = textView9;
    this.textView10 = textView10;
    this.textView11 = textView11;
    this.textView12 = textView12;
    this.blurView2 = blurView2;
    this.container2 = container2;
    this.imageView6 = imageView6;
    this.textView13 = textView13;
    this.imageView7 = imageView7;
    this.heartAgeProgressBar = heartAgeProgressBar;
    this.textView14 = textView14;
    this.blurView3 = blurView3;
    this.container3 = container3;
    this.imageView8 = imageView8;
    this.textView15 = textView15;
    this.linearLayout3 = linearLayout3;
    this.imageView9 = imageView9;
    this.textView16 = textView16;
    this.textView17 = textView17;
    this.imageView10 = imageView10;
    this.textView18 = textView18;
    this.imageView11 = imageView11;
    this.imageView12 = imageView12;
    this.textView19 = textView19;
    this.textView20 = textView20;
    this.textView21 = textView21;
    this.blurView4 = blurView4;
    this.container4 = container4;
    this.textView22 = textView22;
    this.imageView13 = imageView13;
    this.textView23 = textView23;
    this.linearLayout4 = linearLayout4;
    this.imageView14 = imageView14;
    this.textView24 = textView24;
    this.textView25 = textView25;
    this.blurView5 = blurView5;
    this.container5 = container5;
    this.textView26 = textView26;
    this.imageView15 = imageView15;
    this.textView27 = textView27;
    this.linearLayout5 = linearLayout5;
    this.imageView16 = imageView16;
    this.textView28 = textView28;
    this.textView29 = textView29;
    this.textView30 = textView30;
    this.textView31 = textView31;
    this.semiCircleProgressView1 = semiCircleProgressView1;
    this.blurView6 = blurView6;
    this.container6 = container6;
    this.imageView17 = imageView17;
    this.textView32 = textView32;
    this.semiCircleProgressView2 = semiCircleProgressView2;
    this.blurView7 = blurView7;
    this.container7 = container7;
    this.imageView18 = imageView18;
    this.textView33 = textView33;
    this.space = space;
    this.blurView8 = blurView8;
    this.container8 = container8;
    this.textView34 = textView34;
    this.imageView19 = imageView19;
    this.textView35 = textView35;
    this.linearLayout6 = linearLayout6;
    this.imageView20 = imageView20;
    this.textView36 = textView36;
    this.textView37 = textView37;
    this.textView38 = textView38;
    this.textView39 = textView39;
    this.textView40 = textView40;
    this.textView41 = textView41;
    this.blurView9 = blurView9;
    this.container9 = container9;
    this.textView42 = textView42;
    this.imageView21 = imageView21;
    this.textView43 = textView43;
    this.linearLayout7 = linearLayout7;
    this.imageView22 = imageView22;
    this.textView44 = textView44;
  }

  @Override
  public final View getRoot() {
    // No variant switch here; the root is always the ConstraintLayout passed first to the
    // constructor.
    return rootView;
  }
}
