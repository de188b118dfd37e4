/*
 * Gives the two home screens' bindings the view names the home updaters use. Both bindings hand
 * their healthManage card to HomeVitalsViews, so one updater can fill the vitals of either screen.
 * The nullable-receiver properties force-unwrap the binding, and summary and vitalsLayout build a
 * new wrapper on each read, so they must not be read after the view is destroyed. The three set
 * functions at the end let callers set the custom views' score, progress and maxProgress as method
 * calls.
 */
package ai.dordevik.anurasdk.output.home

import ai.dordevik.anurasdk.output.layout.HomeBinding
import ai.dordevik.anurasdk.output.layout.HomeFragmentBinding
import ai.dordevik.anurasdk.output.layout.VitalSignsBinding
import android.view.View
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.midator.pulse.feature.home.ui.view.HomeHealthScoreView
import com.midator.pulse.feature.home.ui.view.HomePulseNewIndexProgress

/*
 * The names the home updaters (PulseHomeBinder, HomeValueUpdater) give the views of the two home
 * bindings. The fragments' bindings are nullable; like a `binding!!` these throw once the view is gone.
 */

/** The health-manage card (layout_sub_home_health_manage) with its value views typed as text. */
class HomeVitalsViews(private val vitals: VitalSignsBinding) {
    /**
     * The value getters cast on every read, so a non-text view in a value slot throws only when
     * that value is first used, not when the wrapper is built.
     */
    val bloodPressureValueContainer: View get() = vitals.bloodPressureValueContainer
    val bloodPressureEmpty: View get() = vitals.bloodPressureEmpty
    val bloodPressureValue: TextView get() = vitals.bloodPressureValue as TextView
    /**
     * Each ...Text name returns the same view as its ...Value name; writing either changes one
     * TextView.
     */
    val bloodPressureText: TextView get() = bloodPressureValue
    val bloodSugarValueContainer: View get() = vitals.bloodSugarValueContainer
    val bloodSugarEmpty: View get() = vitals.bloodSugarEmpty
    val bloodSugarValue: TextView get() = vitals.bloodSugarValue as TextView
    val bloodSugarText: TextView get() = bloodSugarValue
    /**
     * The sugar unit is its own view, separate from the sugar value, so the value and its unit are
     * set apart.
     */
    val bloodSugarUnit: TextView get() = vitals.bloodSugarValueUnit as TextView
    val bloodSugarUnitText: TextView get() = bloodSugarUnit
    val bloodOxygenValueContainer: View get() = vitals.bloodOxygenValueContainer
    val bloodOxygenEmpty: View get() = vitals.bloodOxygenEmpty
    val bloodOxygenValue: TextView get() = vitals.bloodOxygenValue as TextView
    val bloodOxygenText: TextView get() = bloodOxygenValue
    val hrValueContainer: View get() = vitals.heartRateValueContainer
    val hrEmpty: View get() = vitals.heartRateEmpty
    /**
     * heartRateValue is returned without a cast, so the binding already types it as a text view,
     * unlike the other three values.
     */
    val hrValue: TextView get() = vitals.heartRateValue
    val hrText: TextView get() = hrValue
}

// fragment_home_empty (HomeFragment)
val HomeFragmentBinding?.topSpacer: Space get() = this!!.space
val HomeFragmentBinding?.bottomSpacer: Space get() = this!!.spaceBottom
val HomeFragmentBinding?.summary: HomeVitalsViews get() = HomeVitalsViews(this!!.healthManage)

// fragment_home_new (HomeFragment2)
val HomeBinding?.spacerView: Space get() = this!!.simpleViewSpace
val HomeBinding?.contentContainer: LinearLayout get() = this!!.linearLayout
val HomeBinding?.scoreView: HomeHealthScoreView get() = this!!.healthScore
val HomeBinding?.measureTimeText: AppCompatTextView get() = this!!.dynamicTextview_1
val HomeBinding?.recyclerView: RecyclerView get() = this!!.markBound
/**
 * These three keep their binding fields (homePulseNewIndex, pulseRate, pulse), whose names do not
 * follow the roles; keep this mapping when the layout changes.
 */
val HomeBinding?.exceptionProgress: HomePulseNewIndexProgress get() = this!!.homePulseNewIndex
val HomeBinding?.riskProgress: HomePulseNewIndexProgress get() = this!!.pulseRate
val HomeBinding?.normalProgress: HomePulseNewIndexProgress get() = this!!.pulse
val HomeBinding?.vitalsLayout: HomeVitalsViews get() = HomeVitalsViews(this!!.healthManage)

/**
 * These only assign the property; any redraw is left to the view's own setter.
 */
fun HomeHealthScoreView.setScore(value: Int) { score = value }
fun HomePulseNewIndexProgress.setProgress(value: Int) { progress = value }
fun HomePulseNewIndexProgress.setMaxProgress(value: Int) { maxProgress = value }
