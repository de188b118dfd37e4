package ai.dordevik.anurasdk.output.fragments

import ai.dordevik.anurasdk.output.layout.MetricCardBinding
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.midator.pulse.feature.home.ui.view.HomeHealthScoreView

// The views of fragment_pulse_result_report_new (MetricCardBinding variant 5,
// PulseResultReportFragmentNew), in the order the fragment passes them to the shared binding,
// under the names the report's fragment and its callbacks read them by.
val MetricCardBinding.back: ImageView get() = skewInverseRotationMatrix as ImageView
/** The back button, as ReportResizeAction names it. */
val MetricCardBinding.skewAxisMatrix: View get() = skewInverseRotationMatrix as View
val MetricCardBinding.contentContainer: ConstraintLayout get() = skewRotationMatrix as ConstraintLayout
val MetricCardBinding.exceptionCount: TextView get() = skewValues as TextView
/** The sticky copy of the tabs, faded in once the inline tabs scroll away. */
val MetricCardBinding.fullTabLayout: TabLayout get() = skewShearMatrix as TabLayout
/** The unlock button. */
val MetricCardBinding.getPulseReport: TextView get() = anchorPoint as TextView
val MetricCardBinding.normalCount: TextView get() = position as TextView
val MetricCardBinding.patent: LinearLayout get() = rotation as LinearLayout
val MetricCardBinding.riskCount: TextView get() = scale as TextView
val MetricCardBinding.scoreView: HomeHealthScoreView get() = opacity as HomeHealthScoreView
val MetricCardBinding.scrollView: ScrollView get() = skew as ScrollView
val MetricCardBinding.tabLayout: TabLayout get() = skewAngle as TabLayout
val MetricCardBinding.viewPager2: ViewPager2 get() = startOpacity as ViewPager2
