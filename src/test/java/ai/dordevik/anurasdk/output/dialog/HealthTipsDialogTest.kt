/*
 * Shows HealthTipsDialog under a tag and checks its title string. It then checks that the confirm
 * button removes the dialog from the fragment manager.
 */
package ai.dordevik.anurasdk.output.dialog

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.midator.pulse.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class HealthTipsDialogTest {

    @Test
    fun showsTheTipsUntilConfirmed() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        HealthTipsDialog().show(activity.supportFragmentManager, "tips")
        // The show transaction only runs on this idle; before it, findFragmentByTag would give
        // null and the cast would throw.
        ShadowLooper.idleMainLooper()
        val dialog = activity.supportFragmentManager.findFragmentByTag("tips") as HealthTipsDialog
        val view = dialog.requireView()
        assertEquals(activity.getString(R.string.heath_tips_title), view.findViewById<TextView>(R.id.title).text.toString())

        view.findViewById<TextView>(R.id.confirm).performClick()
        // The dismissal also runs through the looper; once it has run, the tag no longer resolves.
        ShadowLooper.idleMainLooper()

        assertNull(activity.supportFragmentManager.findFragmentByTag("tips"))
    }
}
