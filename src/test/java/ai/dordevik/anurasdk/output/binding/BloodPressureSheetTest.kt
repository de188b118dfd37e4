/*
 * Opens the blood-pressure bottom sheet that DataHub builds over a host fragment and turns its
 * systolic and diastolic wheels. It then checks that the sheet's instruction text and status grade
 * follow the two chosen values.
 */
package ai.dordevik.anurasdk.output.binding

import ai.dordevik.anurasdk.output.camera2.AppContextHolder
import ai.dordevik.anurasdk.output.databinding.BottomSheetBloodPressureBinding
import ai.dordevik.anurasdk.output.viewmodel.BackHomeViewModel
import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import com.contrarywind.view.WheelView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BloodPressureSheetTest {

    /**
     * The host only has to be an attached fragment with a view; an empty FrameLayout is enough.
     */
    class Host : Fragment() {
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            FrameLayout(inflater.context)
    }

    @Test
    fun wheelChoicesGradeTheReadingOnTheSheet() {
        AppContextHolder.context = ApplicationProvider.getApplicationContext()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val host = Host()
        // commitNow attaches the host before it returns, so the host already has its view when the
        // sheet is shown.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        val viewModel = BackHomeViewModel()

        val sheet = DataHub(host, viewModel)
        sheet.showSheet()
        // tertiary must hold the blood-pressure binding here, or the cast throws
        // ClassCastException.
        val binding = sheet.tertiary as BottomSheetBloodPressureBinding
        // Systolic 80..189 and diastolic 50..119 are offered: positions 85 and 45 are 165 and 95
        (binding.wheelview as WheelView).e.d(85)
        (binding.wheelviewDia as WheelView).e.d(45)
        // Idling runs anything that the wheel selections posted to the main looper before the
        // texts are read.
        ShadowLooper.idleMainLooper()

        assertEquals("Systolic 165 / diastolic 95 mmHg", (binding.bloodPressureValueInstruction as TextView).text.toString())
        assertEquals("Mild hypertension", (binding.statusText as TextView).text.toString())
    }
}
