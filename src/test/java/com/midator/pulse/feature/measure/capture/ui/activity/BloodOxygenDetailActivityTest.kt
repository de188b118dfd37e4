/*
 * Checks the blood-oxygen detail screen against three stored readings, then its history screen.
 * @Before points AppContextHolder at the application and empties the database, so only this test's
 * rows exist. Data loads asynchronously, so waitFor polls the main looper until a view shows it.
 */
package com.midator.pulse.feature.measure.capture.ui.activity

import ai.dordevik.anurasdk.output.camera2.AppContextHolder
import ai.dordevik.anurasdk.output.dao.DatabaseHolder
import android.app.Application
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.midator.pulse.R
import com.midator.pulse.db.model.BloodOxygen
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BloodOxygenDetailActivityTest {

    @Before
    fun openEmptyDatabase() {
        AppContextHolder.context = ApplicationProvider.getApplicationContext()
        runBlocking(Dispatchers.IO) { DatabaseHolder.cacheLazy.value.clearAllTables() }
    }

    private fun waitFor(condition: () -> Boolean) {
        // At most 100 rounds of 20 ms, about 2 s; on timeout it returns quietly and leaves the
        // failure to the assertion that follows.
        repeat(100) {
            ShadowLooper.idleMainLooper()
            if (condition()) return
            Thread.sleep(20)
        }
    }

    @Test
    fun detailShowsNewestReadingAndHistoryListsEveryRow() {
        runBlocking {
            // Readings 97, 93 and 85 get createTime 1000, 2000 and 3000, so 85 is the newest.
            for ((i, spo2) in listOf(97, 93, 85).withIndex()) {
                DatabaseHolder.insertBloodOxygen(BloodOxygen(valuePercent = spo2, status = "s$spo2", createTime = 1000L * (i + 1)))
            }
        }

        val detail = Robolectric.buildActivity(BloodOxygenDetailActivity::class.java).setup().get()
        val value = detail.findViewById<TextView>(R.id.latest_value)
        // Waits until the value is neither empty nor the '--' placeholder, that is, until a
        // reading has been bound.
        waitFor { value.text.toString() != "" && value.text.toString() != "--" }
        assertEquals(detail.getString(R.string.report_blood_oxygen_value_format, 85), value.text.toString())
        // Three rows are stored but the recent list holds two, while the history below must list
        // all three.
        assertEquals(2, detail.findViewById<RecyclerView>(R.id.recent_list).adapter!!.itemCount)

        detail.findViewById<TextView>(R.id.history_next).performClick()
        val next = shadowOf(detail).nextStartedActivity
        assertEquals(BloodOxygenHistoryActivity::class.java.name, next.component!!.className)
        // Built from the intent the click started, so the history screen receives whatever extras
        // the detail passed.
        val history = Robolectric.buildActivity(BloodOxygenHistoryActivity::class.java, next).setup().get()
        val list = history.findViewById<RecyclerView>(R.id.history_list)
        waitFor { list.adapter!!.itemCount == 3 }
        assertEquals(3, list.adapter!!.itemCount)
    }
}
