/*
 * Holds the root and thirteen child views of one of several inflated layouts in generically named
 * Object fields, with an int variant recording which constructor filled them and so which view
 * type sits in each field. bind looks up a fixed list of card ids under a root view and builds the
 * variant-7 instance, while the other constructors receive views their callers already found.
 * getRoot and the typed getters cast the shared fields back to concrete types, so each getter
 * gives the intended view only for the variant whose constructor stored that type there; elsewhere
 * the cast may throw ClassCastException or return an unrelated view.
 */
package ai.dordevik.anurasdk.output.layout;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.midator.pulse.R;
import com.midator.pulse.feature.diet.camera.ui.view.CircularProgressView;
import com.midator.pulse.feature.home.ui.view.HomeHealthScoreView;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.tabs.TabLayout;

/**
 * Shared holder: a view binding for several card layouts; the fields hold the views of the layout
 * that variant names. Its field names come from Lottie's layer-transform animation, which was
 * merged into this class and is left to the Lottie library.
 */
public final class MetricCardBinding implements ViewBinding {
    /**
     * Set once by each constructor: 7 for the layout bind reads, 2 to 6 by the typed constructors,
     * and any caller-chosen value for the last one; getRoot switches on it to pick the root's
     * cast.
     */
    public final int variant;
    /**
     * Kept as Object so one field serves both the ConstraintLayout and FrameLayout roots; getRoot
     * restores the type.
     */
    public final Object root;
    public final Object skewRotationMatrix;
    public final Object skewShearMatrix;
    public final Object skewInverseRotationMatrix;
    public final Object skewValues;
    /**
     * Unlike the four final fields above, these are public and mutable, so code holding a binding
     * can swap a view after construction even though every constructor fills them.
     */
    public Object anchorPoint;
    public Object position;
    public Object scale;
    public Object rotation;
    public Object endOpacity;

    /** The status-bar spacer (endOpacity) of the reading report layouts, as registry/DispatchLambda 5 and 6 name it. */
    public Object getStatusBarSpace() {
        // Returns the raw Object with no cast, so the caller must know the variant: endOpacity is
        // a Space in variants 3, 4 and 5 and the variant-taking constructor, an ImageView in 7, a
        // NestedScrollView in 2 and a PlayerView in 6.
        return endOpacity;
    }
    public Object opacity;
    public Object skew;
    public Object skewAngle;
    public Object startOpacity;

    /**
     * Parameters follow bind's lookup order, card_arrow first and card_value last, and are spread
     * over the fields: for example card_chart goes to skewShearMatrix, card_trend to endOpacity
     * and card_value to opacity.
     */
    public MetricCardBinding(ConstraintLayout constraintLayout, ImageView imageView, LineChart lineChart, View view, TextView textView, ConstraintLayout constraintLayout2, TextView textView2, ImageView imageView2, AppCompatTextView appCompatTextView, TextView textView3, TextView textView4, ImageView imageView3, TextView textView5, TextView textView6) {
        this.variant = 7;
        this.root = constraintLayout;
        this.skewInverseRotationMatrix = imageView;
        this.skewShearMatrix = lineChart;
        this.skewRotationMatrix = view;
        this.skewValues = textView;
        this.skew = constraintLayout2;
        this.anchorPoint = textView2;
        this.skewAngle = imageView2;
        this.startOpacity = appCompatTextView;
        this.position = textView3;
        this.scale = textView4;
        this.endOpacity = imageView3;
        this.rotation = textView5;
        this.opacity = textView6;
    }

    /**
     * The only constructor whose root is a FrameLayout, which is why getRoot has a FrameLayout
     * case for variant 2; its three CircularProgressViews land in skewShearMatrix, opacity and
     * skew.
     */
    public MetricCardBinding(FrameLayout frameLayout, CircularProgressView circularProgressView, CircularProgressView circularProgressView2, CircularProgressView circularProgressView3, AppCompatImageView appCompatImageView, ImageView imageView, LinearLayout linearLayout, NestedScrollView nestedScrollView, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5, View view) {
        this.variant = 2;
        this.root = frameLayout;
        this.skewShearMatrix = circularProgressView;
        this.opacity = circularProgressView2;
        this.skew = circularProgressView3;
        this.skewAngle = appCompatImageView;
        this.skewInverseRotationMatrix = imageView;
        this.startOpacity = linearLayout;
        this.endOpacity = nestedScrollView;
        this.skewValues = textView;
        this.anchorPoint = textView2;
        this.position = textView3;
        this.scale = textView4;
        this.rotation = textView5;
        this.skewRotationMatrix = view;
    }

    /**
     * Stores the PlayerView in endOpacity and the CardView in scale, so getters written for other
     * variants see these types when reading those fields.
     */
    public MetricCardBinding(ConstraintLayout constraintLayout, LinearLayout linearLayout, CardView cardView, ImageView imageView, ImageView imageView2, FrameLayout frameLayout, ImageView imageView3, FrameLayout frameLayout2, FrameLayout frameLayout3, View view, TextView textView, TextView textView2, PlayerView playerView, View view2) {
        this.variant = 6;
        this.root = constraintLayout;
        this.position = linearLayout;
        this.scale = cardView;
        this.skewInverseRotationMatrix = imageView;
        this.rotation = imageView2;
        this.opacity = frameLayout;
        this.skew = imageView3;
        this.skewAngle = frameLayout2;
        this.startOpacity = frameLayout3;
        this.skewRotationMatrix = view;
        this.skewValues = textView;
        this.anchorPoint = textView2;
        this.endOpacity = playerView;
        this.skewShearMatrix = view2;
    }

    /**
     * The two TabLayouts go to skewShearMatrix and skewAngle, and the ViewPager2 to startOpacity,
     * with the HomeHealthScoreView in opacity.
     */
    public MetricCardBinding(ConstraintLayout constraintLayout, ImageView imageView, ConstraintLayout constraintLayout2, TextView textView, TabLayout tabLayout, TextView textView2, TextView textView3, LinearLayout linearLayout, TextView textView4, HomeHealthScoreView homeHealthScoreView, ScrollView scrollView, Space space, TabLayout tabLayout2, ViewPager2 viewPager2) {
        this.variant = 5;
        this.root = constraintLayout;
        this.skewInverseRotationMatrix = imageView;
        this.skewRotationMatrix = constraintLayout2;
        this.skewValues = textView;
        this.skewShearMatrix = tabLayout;
        this.anchorPoint = textView2;
        this.position = textView3;
        this.rotation = linearLayout;
        this.scale = textView4;
        this.opacity = homeHealthScoreView;
        this.skew = scrollView;
        this.endOpacity = space;
        this.skewAngle = tabLayout2;
        this.startOpacity = viewPager2;
    }

    /**
     * Same ConstraintLayout root as variants 3 and 5, but startOpacity holds a LineChart here
     * where variant 3 keeps a BarChart.
     */
    public MetricCardBinding(ConstraintLayout constraintLayout, TextView textView, TextView textView2, TextView textView3, ImageView imageView, TextView textView4, TextView textView5, TextView textView6, LinearLayout linearLayout, ImageView imageView2, TextView textView7, Space space, AppCompatTextView appCompatTextView, LineChart lineChart) {
        this.variant = 4;
        this.root = constraintLayout;
        this.skewValues = textView;
        this.anchorPoint = textView2;
        this.position = textView3;
        this.skewInverseRotationMatrix = imageView;
        this.scale = textView4;
        this.rotation = textView5;
        this.opacity = textView6;
        this.skewRotationMatrix = linearLayout;
        this.skewShearMatrix = imageView2;
        this.skew = textView7;
        this.endOpacity = space;
        this.skewAngle = appCompatTextView;
        this.startOpacity = lineChart;
    }

    /**
     * The typed getters at the end of the class read this layout: skewValues,
     * skewInverseRotationMatrix, skewRotationMatrix, skewShearMatrix and startOpacity hold the add
     * text, back icon, history-next icon, history RecyclerView and trend BarChart.
     */
    public MetricCardBinding(ConstraintLayout constraintLayout, TextView textView, ImageView imageView, TextView textView2, TextView textView3, TextView textView4, ImageView imageView2, RecyclerView recyclerView, Space space, AppCompatTextView appCompatTextView, TextView textView5, TextView textView6, TextView textView7, BarChart barChart) {
        this.variant = 3;
        this.root = constraintLayout;
        this.skewValues = textView;
        this.skewInverseRotationMatrix = imageView;
        this.anchorPoint = textView2;
        this.position = textView3;
        this.scale = textView4;
        this.skewRotationMatrix = imageView2;
        this.skewShearMatrix = recyclerView;
        this.endOpacity = space;
        this.skewAngle = appCompatTextView;
        this.rotation = textView5;
        this.opacity = textView6;
        this.skew = textView7;
        this.startOpacity = barChart;
    }

    /**
     * The variant is taken as given and not checked; since the root is always a ConstraintLayout,
     * passing 2 would make getRoot's FrameLayout cast throw ClassCastException, while any other
     * value, including 0 and 1, casts cleanly.
     */
    public MetricCardBinding(ConstraintLayout constraintLayout, View view, View view2, ImageView imageView, TextView textView, TextView textView2, TextView textView3, TextView textView4, View view3, TextView textView5, Space space, TextView textView6, TextView textView7, TextView textView8, int variant) {
        this.variant = variant;
        this.root = constraintLayout;
        this.skewRotationMatrix = view;
        this.skewShearMatrix = view2;
        this.skewInverseRotationMatrix = imageView;
        this.skewValues = textView;
        this.anchorPoint = textView2;
        this.position = textView3;
        this.scale = textView4;
        this.startOpacity = view3;
        this.rotation = textView5;
        this.endOpacity = space;
        this.opacity = textView6;
        this.skew = textView7;
        this.skewAngle = textView8;
    }

    /**
     * Each lookup runs only if the previous one found a view, so the first missing id ends the
     * chain; a found view of the wrong class fails its cast with ClassCastException instead of
     * reaching the null check.
     */
    public static MetricCardBinding bind(View view) {
        // id always holds the id being looked up, so after a miss it still names the failed one;
        // if card_chart_slot is absent, id stays R.id.card_chart_slot and the exception reports
        // that name.
        int id = R.id.card_arrow;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
        if (imageView != null) {
            id = R.id.card_chart;
            LineChart lineChart = (LineChart) ViewBindings.findChildViewById(view, id);
            if (lineChart != null) {
                id = R.id.card_chart_bg;
                View chartBackground = ViewBindings.findChildViewById(view, id);
                if (chartBackground != null) {
                    id = R.id.card_chart_empty;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
                    if (textView != null) {
                        id = R.id.card_chart_slot;
                        ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                        if (constraintLayout != null) {
                            id = R.id.card_compare;
                            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
                            if (textView2 != null) {
                                id = R.id.card_icon;
                                ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, id);
                                if (imageView2 != null) {
                                    id = R.id.card_label;
                                    AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                    if (appCompatTextView != null) {
                                        id = R.id.card_status;
                                        TextView textView3 = (TextView) ViewBindings.findChildViewById(view, id);
                                        if (textView3 != null) {
                                            id = R.id.card_time;
                                            TextView textView4 = (TextView) ViewBindings.findChildViewById(view, id);
                                            if (textView4 != null) {
                                                id = R.id.card_trend;
                                                ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, id);
                                                if (imageView3 != null) {
                                                    id = R.id.card_unit;
                                                    TextView textView5 = (TextView) ViewBindings.findChildViewById(view, id);
                                                    if (textView5 != null) {
                                                        id = R.id.card_value;
                                                        TextView textView6 = (TextView) ViewBindings.findChildViewById(view, id);
                                                        if (textView6 != null) {
                                                            // The root itself must be a ConstraintLayout,
                                                            // otherwise this cast throws even when all thirteen
                                                            // children were found.
                                                            return new MetricCardBinding((ConstraintLayout) view, imageView, lineChart, chartBackground, textView, constraintLayout, textView2, imageView2, appCompatTextView, textView3, textView4, imageView3, textView5, textView6);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a null lookup; getResourceName turns the int id into its
        // package:type/name form for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public View getRoot() {
        // Only case 2 casts to FrameLayout; cases 0, 1 and 3 to 6, plus variant 7 and any other
        // value through default, cast to ConstraintLayout, so each branch checks the root's type
        // and returns the same object.
        switch (this.variant) {
            case 0:
                return (ConstraintLayout) this.root;
            case 1:
                return (ConstraintLayout) this.root;
            case 2:
                return (FrameLayout) this.root;
            case 3:
                return (ConstraintLayout) this.root;
            case 4:
                return (ConstraintLayout) this.root;
            case 5:
                return (ConstraintLayout) this.root;
            case 6:
                return (ConstraintLayout) this.root;
            default:
                return (ConstraintLayout) this.root;
        }
    }

    // Variant 2 (activity_camera_food_record) under the names the nutrition-record helpers use.
    /** The food weight rows (ll_food_weight). */
    public LinearLayout getLinItem() {
        // In variant 7 startOpacity is an AppCompatTextView and in variant 5 a ViewPager2, so this
        // cast throws there.
        return (LinearLayout) startOpacity;
    }

    /** The status-bar spacer (v_status_bar). */
    public View getRotateMatrix() {
        // Every constructor stores a View in skewRotationMatrix, so this cast cannot fail, but the
        // view differs by variant: the chart background in 7, the history-next icon in 3.
        return (View) skewRotationMatrix;
    }

    // Variant 3 (fragment_capture_blood_pressure_detail) under the names the blood-pressure detail
    // fragment uses.
    public TextView getAdd() { return (TextView) skewValues; }
    /**
     * On variant 7 the same field holds the card_arrow ImageView, so this succeeds but returns the
     * arrow rather than a back button.
     */
    public ImageView getBack() { return (ImageView) skewInverseRotationMatrix; }
    public ImageView getHistoryNext() { return (ImageView) skewRotationMatrix; }
    /**
     * On variant 7 skewShearMatrix is the LineChart, so this cast throws ClassCastException there.
     */
    public RecyclerView getHistoryRecycler() { return (RecyclerView) skewShearMatrix; }
    /**
     * Only variant 3 stores a BarChart in startOpacity; on variant 4 it is a LineChart and this
     * cast throws.
     */
    public BarChart getTrendChart() { return (BarChart) startOpacity; }
}
