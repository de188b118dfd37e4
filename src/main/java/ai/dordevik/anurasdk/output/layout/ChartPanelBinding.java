/*
 * Holds the views of one of two layouts in named final fields, and data records which. Data 0
 * comes from the constructor whose containers are LinearLayouts, and data 1 from the one whose
 * containers are a line chart, two bar charts and a RecyclerView. Fields that both variants fill
 * are typed as a common supertype (ViewGroup or View), and the getters at the end cast them to the
 * variant 1 types. Both variants use rootLayout as the root.
 */
package ai.dordevik.anurasdk.output.layout;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;

/** View binding shared by two layouts; variant 1 holds the chart panel. */
public final class ChartPanelBinding implements ViewBinding {
    /**
     * 0 or 1, fixed by which constructor ran; getRoot returns rootLayout for both values, so data
     * only tells callers which view types the fields hold.
     */
    public final int data;
    public final ConstraintLayout rootLayout;
    public final ImageView icon;
    public final TextView titleText;
    public final TextView headerText;
    /**
     * Typed ViewGroup so it can take the LineChart of variant 1 or the LinearLayout of variant 0;
     * secondaryContainer and tertiaryContainer do the same for the two BarCharts.
     */
    public final ViewGroup primaryContainer;
    public final TextView primaryText;
    public final ViewGroup secondaryContainer;
    public final TextView secondaryText;
    public final ViewGroup tertiaryContainer;
    public final TextView tertiaryText;
    public final ViewGroup listContainer;
    /**
     * These View slots hold AppCompatTextView or TextView in variant 1 but LinearLayout or
     * FrameLayout in variant 0, so casting them to text views is valid only when data is 1.
     */
    public final View summaryView;
    public final View detailView;
    public final TextView valueText;
    public final TextView unitText;
    public final Space space;
    public final TextView startText;
    public final TextView endText;
    public final View footerView;
    public final View bottomView;
    public final ImageView actionIcon;
    public final View extraView;
    public final TextView hintText;

    /**
     * Variant 1 constructor. Its argument order differs from the field order (titleText comes
     * before icon, and primaryContainer is fourth), so callers must follow the parameter list, not
     * the declarations.
     */
    public ChartPanelBinding(ConstraintLayout rootLayout, TextView titleText, ImageView icon, LineChart primaryContainer,
            BarChart secondaryContainer, BarChart tertiaryContainer, ImageView actionIcon, RecyclerView listContainer,
            TextView headerText, TextView primaryText, TextView secondaryText, TextView tertiaryText,
            TextView valueText, TextView unitText, AppCompatTextView summaryView, TextView startText,
            TextView endText, TextView hintText, TextView detailView, AppCompatTextView footerView, Space space,
            TextView extraView, AppCompatTextView bottomView) {
        this.data = 1;
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.icon = icon;
        this.primaryContainer = primaryContainer;
        this.secondaryContainer = secondaryContainer;
        this.tertiaryContainer = tertiaryContainer;
        this.actionIcon = actionIcon;
        this.listContainer = listContainer;
        this.headerText = headerText;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.tertiaryText = tertiaryText;
        this.valueText = valueText;
        this.unitText = unitText;
        this.summaryView = summaryView;
        this.startText = startText;
        this.endText = endText;
        this.hintText = hintText;
        this.detailView = detailView;
        this.footerView = footerView;
        this.space = space;
        this.extraView = extraView;
        this.bottomView = bottomView;
    }

    @Override
    public final View getRoot() {
        // Both branches return rootLayout, so the root is the same ConstraintLayout whatever data
        // holds.
        switch (this.data) {
            case 0: {
                return this.rootLayout;
            }
            default: {
                return this.rootLayout;
            }
        }
    }

    /**
     * Variant 0 constructor. Its parameters follow the field declaration order, and its leading
     * ConstraintLayout, ImageView, TextView types keep it apart from the variant 1 overload.
     */
    public ChartPanelBinding(ConstraintLayout rootLayout, ImageView icon, TextView titleText, TextView headerText,
            LinearLayout primaryContainer, TextView primaryText, LinearLayout secondaryContainer,
            TextView secondaryText, LinearLayout tertiaryContainer, TextView tertiaryText,
            LinearLayout listContainer, LinearLayout summaryView, LinearLayout detailView, TextView valueText,
            TextView unitText, Space space, TextView startText, TextView endText, LinearLayout footerView,
            FrameLayout bottomView, ImageView actionIcon, LinearLayout extraView, TextView hintText) {
        this.data = 0;
        this.rootLayout = rootLayout;
        this.icon = icon;
        this.titleText = titleText;
        this.headerText = headerText;
        this.primaryContainer = primaryContainer;
        this.primaryText = primaryText;
        this.secondaryContainer = secondaryContainer;
        this.secondaryText = secondaryText;
        this.tertiaryContainer = tertiaryContainer;
        this.tertiaryText = tertiaryText;
        this.listContainer = listContainer;
        this.summaryView = summaryView;
        this.detailView = detailView;
        this.valueText = valueText;
        this.unitText = unitText;
        this.space = space;
        this.startText = startText;
        this.endText = endText;
        this.footerView = footerView;
        this.bottomView = bottomView;
        this.actionIcon = actionIcon;
        this.extraView = extraView;
        this.hintText = hintText;
    }

    // The heart-rate detail screen's names for variant 1's slots (fragment_heart_rate_detail):
    // latest bpm, average, maximum, % brady/normal/tachy, resting range, SDNN, RMSSD, HRV insight,
    // stress %, the three statuses, the three charts and the status-bar spacer.
    public TextView getLabelOne() { return startText; }
    public TextView getSubtitle() { return headerText; }
    public TextView getValueOne() { return primaryText; }
    public TextView getValueTwo() { return secondaryText; }
    public TextView getValueThree() { return tertiaryText; }
    public TextView getValueFour() { return valueText; }
    public TextView getValueFive() { return unitText; }
    /**
     * From here on the getters cast View or ViewGroup fields; on a data 0 binding those fields
     * hold LinearLayout or FrameLayout, and each cast throws ClassCastException. The plain
     * TextView getters above work for both variants but carry variant 1's meanings.
     */
    public TextView getPanelTwo() { return (TextView) detailView; }
    public TextView getLabelThree() { return hintText; }
    public TextView getLabelTwo() { return endText; }
    public TextView getPanelFour() { return (TextView) extraView; }
    public AppCompatTextView getPanelOne() { return (AppCompatTextView) summaryView; }
    public AppCompatTextView getPanelThree() { return (AppCompatTextView) footerView; }
    public AppCompatTextView getFrame() { return (AppCompatTextView) bottomView; }
    /**
     * The containers are chart widgets only in variant 1; getBarChartWeek returns the
     * constructor's first BarChart argument and getBarChartMonth the second.
     */
    public LineChart getLineChart() { return (LineChart) primaryContainer; }
    public BarChart getBarChartWeek() { return (BarChart) secondaryContainer; }
    public BarChart getBarChartMonth() { return (BarChart) tertiaryContainer; }
    public Space getSpacer() { return space; }
}
