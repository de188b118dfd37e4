/*
 * Opens the new pulse report with one fixed scan as an extra and forces a layout pass. It compares
 * what the screen shows with the metric lists PulseViewModel builds from the same scan: the score,
 * the counts of exception and normal metrics, and one row per vital metric on the first tab. No
 * membership is set, so the rows are masked and the unlock button opens the purchase screen.
 */
package com.midator.pulse.feature.pulse.front.report.ui.activity

import ai.dordevik.anurasdk.output.measure.PulseViewModel
import ai.dordevik.anurasdk.output.metric.HealthStatus
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.midator.pulse.R
import com.midator.pulse.db.model.PulseFace
import com.midator.pulse.feature.home.ui.view.HomeHealthScoreView
import com.midator.pulse.feature.user.ui.activity.UserPurchaseActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class PulseResultReportActivityNewTest {

    /**
     * Every measure is given a value, and the score of 82 is what the score view must show.
     */
    private val face = PulseFace(
        score = 82f, pulse = 118f, breath = 15f, sys = 128f, dia = 84f, hrv = 40f, cardiacWorkload = 20f,
        mentalStressIndex = 2f, bmi = 24f, waistToHeightRatio = 0.5f, bodyShapeIndex = 8f,
        cardiovascularDiseaseRisk = 0.3f, heartAttackRisk = 0.1f, strokeRisk = 0.2f, hypertensionRisk = 0.6f,
        type2DiabetesRisk = 0.1f, hypercholesterolemiaRisk = 0.2f, hypertriglyceridemiaRisk = 0.1f,
        hemoglobinA1cRisk = 0.1f, fastingBloodGlucoseRisk = 0.1f, fattyLiverDiseaseRisk = 0.2f,
        overallMetabolicHealthRisk = 0.3f, createTime = 1000L,
    )

    @Test
    fun reportShowsTheScanLockedForNonMembersAndUnlockOpensPurchase() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), PulseResultReportActivityNew::class.java)
            .putExtra("data_history_key", face)
        val activity = Robolectric.buildActivity(PulseResultReportActivityNew::class.java, intent).setup().get()
        // A layout pass lets the tab pager create its first page
        activity.window.decorView.apply {
            // Exact specs of 1080 by 1920 pixels, followed by layout, size the whole window.
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1080, 1920)
        }
        ShadowLooper.idleMainLooper()

        // The expected counts come from the same builder rather than from fixed numbers, so the
        // test checks that the screen agrees with the builder whatever thresholds it applies.
        val metrics = PulseViewModel.buildAllMetrics(face)
        // The float score 82f is shown as the whole number 82.
        assertEquals(82, activity.findViewById<HomeHealthScoreView>(R.id.scoreView).score)
        assertEquals(metrics.count { it.l() == HealthStatus.EXCEPTION }.toString(),
            activity.findViewById<TextView>(R.id.exception_count).text.toString())
        assertEquals(metrics.count { it.l() == HealthStatus.NORMAL }.toString(),
            activity.findViewById<TextView>(R.id.normal_count).text.toString())

        // The first tab lists the vital indices, each masked for a user who is not a member
        val page = activity.supportFragmentManager.fragments.single().childFragmentManager.fragments.first()
        // The page's root view holds one child per vital metric.
        val rows = page.requireView() as ViewGroup
        assertEquals(PulseViewModel.buildVitalMetrics(face).size, rows.childCount)
        // Only the first row's mask is checked.
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById<View>(R.id.mask_unlock).visibility)

        val unlock = activity.findViewById<TextView>(R.id.get_pulse_report)
        assertEquals(View.VISIBLE, unlock.visibility)
        unlock.performClick()
        // The click is verified through the next activity the shadow recorded.
        assertEquals(UserPurchaseActivity::class.java.name,
            shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
