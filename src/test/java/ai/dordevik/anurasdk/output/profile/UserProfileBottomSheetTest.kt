/*
 * Shows UserProfileBottomSheet in a bare FragmentActivity and drives its gender buttons and age
 * ruler as a user would. It checks the sheet's gender and age fields and the label colours and
 * texts they feed. The age is set by a real down-and-up touch sequence sent through
 * dispatchTouchEvent, so the ruler's own drag handling is what gets tested.
 */
package ai.dordevik.anurasdk.output.profile

import android.app.Application
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.midator.pulse.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UserProfileBottomSheetTest {

    @Test
    fun pickingGenderAndAgeUpdatesTheSheet() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val sheet = UserProfileBottomSheet()
        sheet.show(activity.supportFragmentManager, "UserProfileBottomSheet")
        shadowOf(Looper.getMainLooper()).idle()
        val root = sheet.requireView()

        root.findViewById<View>(R.id.gender_female).performClick()
        // Picking female sets gender to 2, turns its label to the highlight colour and greys the
        // male label.
        assertEquals(2, sheet.gender)
        assertEquals(activity.getColor(R.color.c_FF0C48), root.findViewById<TextView>(R.id.gender_female_label).currentTextColor)
        assertEquals(activity.getColor(R.color.c_999999), root.findViewById<TextView>(R.id.gender_male_label).currentTextColor)

        // Dragging the age ruler three ticks to the left moves it from 40 to 43.
        val ruler = root.findViewById<View>(R.id.age_ruler)
        // One tick is taken as 10 dp, converted to pixels with the display density.
        val tick = 10f * activity.resources.displayMetrics.density
        val now = SystemClock.uptimeMillis()
        // Down at x 200, then up 3 ticks to the left 50 ms later, with no move events between; the
        // age goes from 40 to 43.
        ruler.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 200f, 10f, 0))
        ruler.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 200f - 3 * tick, 10f, 0))
        assertEquals(43, sheet.age)
        assertEquals("43", root.findViewById<TextView>(R.id.age_value).text.toString())
    }
}
