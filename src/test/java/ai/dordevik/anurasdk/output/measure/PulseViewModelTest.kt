/*
 * Checks how PulseViewModel turns SDK MeasurementResults into PulseFace rows in the shared
 * database. Each test points AppContextHolder at the test application and empties every table on
 * the IO dispatcher. It then stores one result and reads back the single row, so any leftover row
 * would make single() throw.
 */
package ai.dordevik.anurasdk.output.measure

import ai.dordevik.anurasdk.core.result.MeasurementResults
import ai.dordevik.anurasdk.output.camera2.AppContextHolder
import ai.dordevik.anurasdk.output.dao.DatabaseHolder
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PulseViewModelTest {

    @Test
    fun finalFaceResultsAreStoredAsAPulseFaceRow() = runBlocking {
        val app = ApplicationProvider.getApplicationContext<Application>()
        AppContextHolder.context = app
        // clearAllTables is run on Dispatchers.IO because Room rejects it on the main thread; the
        // inner runBlocking waits for it before the view model is built.
        runBlocking(Dispatchers.IO) { DatabaseHolder.cacheLazy.value.clearAllTables() }
        val viewModel = PulseViewModel(app)

        // The read follows with no join, so the row must already be stored when calculateFace
        // returns.
        viewModel.calculateFace(MeasurementResults("m-1", 5, 6.5, 72f, 15f, 41f, 33f))

        val face = DatabaseHolder.getAllPulseFaces().single()
        assertEquals(72f, face.pulse)
        assertEquals(15f, face.breath)
        assertEquals(41f, face.hrv)
        // Not measured by the SDK: stored as 0, not made up
        assertEquals(0f, face.sys)
        assertEquals(0f, face.strokeRisk)
        assertTrue(face.valid)
    }

    @Test
    fun resultsWithoutAHeartRateAreNotValid() = runBlocking {
        val app = ApplicationProvider.getApplicationContext<Application>()
        AppContextHolder.context = app
        runBlocking(Dispatchers.IO) { DatabaseHolder.cacheLazy.value.clearAllTables() }
        val viewModel = PulseViewModel(app)

        // join waits for the save job, so the row exists before it is read. All-NaN readings give
        // a row that is not valid, and the true argument comes back as trial.
        viewModel.savePulseFace(com.midator.pulse.db.model.PulseFace.fromMeasurementResults(
            MeasurementResults("m-2", 5, Double.NaN, Float.NaN, Float.NaN, Float.NaN, Float.NaN), true)).join()

        val face = DatabaseHolder.getAllPulseFaces().single()
        assertEquals(false, face.valid)
        assertEquals(true, face.trial)
    }
}
