/*
 * Seeds two readings, opens BloodPressureHistoryActivity and checks that the list holds both, with
 * the newer one in the first row. That row must show its systolic value and a level text computed
 * from the numbers instead of the stored status. The @Before step empties the tables so that only
 * these two rows are listed.
 */
package com.midator.pulse.feature.bloodpressure.history.ui.activity

import ai.dordevik.anurasdk.output.camera2.AppContextHolder
import ai.dordevik.anurasdk.output.dao.DatabaseHolder
import android.app.Application
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.midator.pulse.R
import com.midator.pulse.db.model.BloodPressure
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
class BloodPressureHistoryActivityTest {

    @Before
    fun openEmptyDatabase() {
        AppContextHolder.context = ApplicationProvider.getApplicationContext()
        // clearAllTables runs on Dispatchers.IO because Room rejects it on the main thread;
        // reading cacheLazy.value first forces the database to open.
        runBlocking(Dispatchers.IO) { DatabaseHolder.cacheLazy.value.clearAllTables() }
    }

    @Test
    fun listsEveryReadingNewestFirstWithItsLevel() {
        runBlocking {
            DatabaseHolder.insertBloodPressure(BloodPressure(sys = 118, dia = 76, status = "Normal", createTime = 1_000L))
            DatabaseHolder.insertBloodPressure(BloodPressure(sys = 165, dia = 95, status = "High", createTime = 2_000L))
        }

        val activity = Robolectric.buildActivity(BloodPressureHistoryActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // Rows become child views only after measure and layout, so each round drains the looper,
        // lays the list out in a 1080 x 1920 area and sleeps 20 ms.
        repeat(100) {
            ShadowLooper.idleMainLooper()
            list.measure(0, 0); list.layout(0, 0, 1080, 1920)
            if (list.childCount == 2) return@repeat
            Thread.sleep(20)
        }

        assertEquals(2, list.adapter!!.itemCount)
        // Child 0 is the top row; with the newest first, that is the 165/95 reading, whose
        // createTime is 2_000.
        val first = list.getChildAt(0)
        assertEquals("165", first.findViewById<TextView>(R.id.blood_pressure_sys_value).text.toString())
        // 165/95 is stage 2 (systolic up to 179, diastolic up to 99 gives level 3)
        assertEquals(
            activity.getString(R.string.home_bottom_sheet_blood_pressure_state_high_2),
            first.findViewById<TextView>(R.id.blood_pressure_status_value).text.toString(),
        )
    }
}
