/*
 * Tests DatabaseHolder's reads against its Room database. A @Before step sets the app context and
 * empties all tables on an IO thread. Each test then inserts rows and checks what comes back: the
 * seven newest blood-pressure readings in oldest-first order, pulse rows with their beat lists and
 * HRV fields, and which face scan counts as latest and which as history.
 */
package ai.dordevik.anurasdk.output.dao

import ai.dordevik.anurasdk.output.camera2.AppContextHolder
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.midator.pulse.db.model.BloodPressure
import com.midator.pulse.db.model.Pulse
import com.midator.pulse.db.model.PulseFace
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DatabaseHolderTest {

    @Before
    fun openEmptyDatabase() {
        AppContextHolder.context = ApplicationProvider.getApplicationContext()
        // Room refuses to touch the database on the main thread
        runBlocking(Dispatchers.IO) { DatabaseHolder.cacheLazy.value.clearAllTables() }
    }

    /**
     * Every face gets the same fixed measures; only createTime and measureType differ, and those
     * are what the face test orders and tells apart.
     */
    private fun face(createTime: Long, measureType: String) = PulseFace(
        0L, 80f, 72f, 16f, 120f, 80f, 40f, 4f, 3f, 22f, 0.5f, 7.5f, 0.1f, 0.02f, 0.05f, 0.3f, 0.2f,
        0.3f, 0.3f, 0.2f, 0.2f, 0.3f, 0.2f, createTime, measureType = measureType,
    )

    @Test
    fun bloodPressureReadingsComeBackAsTheSevenNewestOldestFirst() = runBlocking {
        // Nine rows: createTime 1000..9000, sys 111..119, dia 71..79.
        for (i in 1..9) {
            DatabaseHolder.insertBloodPressure(BloodPressure(sys = 110 + i, dia = 70 + i, status = "Normal", createTime = i * 1000L))
        }

        // Only the rows with createTime 3000..9000 come back, oldest first. That gives sys
        // 113..119, so the readings 111 and 112 are dropped.
        val readings = DatabaseHolder.runOnIo()

        assertEquals((113..119).toList(), readings.map { it.sys })
        assertEquals((73..79).toList(), readings.map { it.dia })
    }

    @Test
    fun pulseKeepsItsBeatListAndHrvValues() = runBlocking {
        val now = System.currentTimeMillis()
        // Each PulseEmitter is invoked with the runBlocking scope. The two rows are created one
        // millisecond apart, so the 72 row is the older one.
        PulseEmitter(Pulse(pulse = 72, hrv = 40, sdnn = 42.5f, rmssd = 31f, stressIndex = 2.5f, pulseList = listOf(70, 74, 72), status = "Normal", createTime = now))(this)
        PulseEmitter(Pulse(pulse = 58, hrv = 30, pulseList = listOf(57, 59), status = "Slow", createTime = now + 1))(this)

        // The rows come back older first (72 then 58), with the list and float fields as they were
        // inserted.
        val pulses = DatabaseHolder.runOnIoWithType(7)

        assertEquals(listOf(72, 58), pulses.map { it.pulse })
        assertEquals(listOf(70, 74, 72), pulses[0].pulseList)
        assertEquals(42.5f, pulses[0].sdnn)
        assertEquals(2.5f, pulses[0].stressIndex)
    }

    @Test
    fun latestServerFaceIsPreferredOverANewerOnDeviceScan() = runBlocking {
        val now = System.currentTimeMillis()
        // The server scan is made older (now − 2000) than the on-device scan (now − 1000).
        DatabaseHolder.runOnIoWithFace(face(now - 2000, "server"))
        DatabaseHolder.runOnIoWithFace(face(now - 1000, "rppg"))

        // getAllPulseFaces lists newest first. Even so, queryLatestIO returns the older server
        // row, while queryHistoryIO returns the rppg row.
        assertEquals(listOf("rppg", "server"), DatabaseHolder.getAllPulseFaces().map { it.measureType })
        assertEquals("server", DatabaseHolder.queryLatestIO()?.measureType)
        assertEquals("rppg", DatabaseHolder.queryHistoryIO()?.measureType)
    }
}
