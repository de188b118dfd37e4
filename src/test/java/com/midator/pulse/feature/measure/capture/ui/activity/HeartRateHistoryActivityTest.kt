/*
 * Checks that the heart-rate history lists stored pulses newest first and labels a 112 bpm entry
 * with the tachycardia status. The test counts bound child rows rather than adapter items. It
 * therefore measures and lays out the RecyclerView on every polling pass.
 */
package com.midator.pulse.feature.measure.capture.ui.activity

import ai.dordevik.anurasdk.output.camera2.AppContextHolder
import ai.dordevik.anurasdk.output.dao.DatabaseHolder
import ai.dordevik.anurasdk.output.dao.PulseEmitter
import android.app.Application
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.midator.pulse.R
import com.midator.pulse.db.model.Pulse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HeartRateHistoryActivityTest {

    @Before
    fun openEmptyDatabase() {
        AppContextHolder.context = ApplicationProvider.getApplicationContext()
        runBlocking(Dispatchers.IO) { DatabaseHolder.cacheLazy.value.clearAllTables() }
    }

    @Test
    fun listsPulsesNewestFirstWithTheirRateStatus() {
        runBlocking {
            // 72 at 1000 ms, then 112 at 2000 ms, so 112 must be the first child.
            PulseEmitter(Pulse(pulse = 72, hrv = 40, pulseList = listOf(72), status = "", createTime = 1_000L))(this)
            PulseEmitter(Pulse(pulse = 112, hrv = 20, pulseList = listOf(112), status = "", createTime = 2_000L))(this)
        }

        val activity = Robolectric.buildActivity(HeartRateHistoryActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.history_list)
        repeat(100) {
            ShadowLooper.idleMainLooper()
            // Measuring and laying out the list at 1080×1920 on each pass makes it create child
            // rows for what the adapter holds, so childCount can reach 2.
            list.measure(0, 0); list.layout(0, 0, 1080, 1920)
            if (list.childCount == 2) return@repeat
            Thread.sleep(20)
        }

        assertEquals(2, list.childCount)
        // Child 0 is the topmost row, which must be the newest pulse.
        val first = list.getChildAt(0)
        assertEquals("112", first.findViewById<TextView>(R.id.history_value).text.toString())
        assertEquals(activity.getString(R.string.heart_rate_detail_tachycardia), first.findViewById<TextView>(R.id.history_status).text.toString())
    }
}
