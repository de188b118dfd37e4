/*
 * Shows the front history fragment in a bare FragmentActivity over two stored scans. As a
 * non-member the test sees the lock container. It then sets the private vip flag by reflection,
 * reloads the history on the application's view model and shows a fresh fragment, which lists both
 * scans without the lock. Tapping a scan must start the new report screen with that scan
 * parcelled, and @After resets the flag.
 */
package com.midator.pulse.feature.pulse.front.history.ui.fragment

import ai.dordevik.anurasdk.output.dao.DatabaseHolder
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.midator.pulse.PulseApplication
import com.midator.pulse.R
import com.midator.pulse.db.model.PulseFace
import com.midator.pulse.feature.pulse.front.report.ui.activity.PulseResultReportActivityNew
import com.tools.pay.PaySdk
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class PulseNewHistoryFragmentTest {

    /**
     * Made accessible once per test instance; set(null, …) below writes it as a static field.
     */
    private val vip = PaySdk::class.java.getDeclaredField("vip").apply { isAccessible = true }

    /**
     * Resets the flag so that later tests in the same process see a non-member.
     */
    @After
    fun unpaid() = vip.set(null, false)

    /**
     * Only pulse and time vary; every other measure is fixed, mostly at zero.
     */
    private fun face(pulse: Float, time: Long) = PulseFace(
        score = 80f, pulse = pulse, breath = 15f, sys = 0f, dia = 0f, hrv = 40f, cardiacWorkload = 0f,
        mentalStressIndex = 0f, bmi = 0f, waistToHeightRatio = 0f, bodyShapeIndex = 0f,
        cardiovascularDiseaseRisk = 0f, heartAttackRisk = 0f, strokeRisk = 0f, hypertensionRisk = 0f,
        type2DiabetesRisk = 0f, hypercholesterolemiaRisk = 0f, hypertriglyceridemiaRisk = 0f,
        hemoglobinA1cRisk = 0f, fastingBloodGlucoseRisk = 0f, fattyLiverDiseaseRisk = 0f,
        overallMetabolicHealthRisk = 0f, createTime = time,
    )

    /**
     * Runs up to 100 rounds of idling the main looper with 20 ms sleeps. On timeout it simply
     * returns and leaves the caller's assertion to fail.
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(100) {
            ShadowLooper.idleMainLooper()
            if (condition()) return
            Thread.sleep(20)
        }
    }

    /**
     * Each call builds a new activity. commitNow attaches the fragment at once, so its views can
     * be searched in the returned content container.
     */
    private fun show(): View {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, PulseNewHistoryFragment()).commitNow()
        return activity.findViewById(android.R.id.content)
    }

    @Test
    fun memberSeesEveryStoredScanOthersSeeTheLock() {
        val app = ApplicationProvider.getApplicationContext<PulseApplication>()
        // Empties every table so that only the two scans below are stored.
        runBlocking(Dispatchers.IO) { DatabaseHolder.cacheLazy.value.clearAllTables() }
        runBlocking {
            DatabaseHolder.runOnIoWithFace(face(71f, 1000L))
            DatabaseHolder.runOnIoWithFace(face(66f, 2000L))
        }

        val locked = show()
        ShadowLooper.idleMainLooper()
        assertEquals(View.VISIBLE, locked.findViewById<View>(R.id.no_vip_container).visibility)

        vip.set(null, true)
        // The reload is requested after the flag changes and before the second fragment is shown.
        app.pulseViewModel.loadHistory()
        val root = show()
        val list = root.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { list.adapter?.itemCount == 2 }
        assertEquals(2, list.adapter!!.itemCount)
        assertEquals(View.GONE, root.findViewById<View>(R.id.no_vip_container).visibility)

        // Tapping a stored scan opens its report with that scan.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Read from the application's record of started activities.
        val started = shadowOf(app).nextStartedActivity
        assertEquals(PulseResultReportActivityNew::class.java.name, started.component!!.className)
        // The scan travels under data_history_key, the same key the new report test uses to hand a
        // scan in.
        assertNotNull(started.getParcelableExtra<PulseFace>("data_history_key"))
    }
}
