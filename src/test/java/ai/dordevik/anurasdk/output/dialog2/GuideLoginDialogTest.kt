/*
 * Checks GuideLoginDialog once it is shown: it sets its title, opens a second dialog for sign-in,
 * and shows a countdown from 5. After six seconds of looper time, both the sign-in dialog and the
 * guide are gone.
 */
package ai.dordevik.anurasdk.output.dialog2

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.midator.pulse.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class GuideLoginDialogTest {

    @Test
    fun opensTheSignInAndClosesBothWhenTheCountdownEnds() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = GuideLoginDialog()
        dialog.show(activity.supportFragmentManager, "guideLogin")
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(activity.getString(R.string.shell_guide_login_title), dialog.requireView().findViewById<TextView>(R.id.title).text.toString())
        // getLatestDialog gives the Dialog shown most recently, which at this point is the sign-in
        // step the guide opened.
        val signIn = ShadowDialog.getLatestDialog()
        assertTrue(signIn.isShowing)
        assertEquals(activity.getString(R.string.sub_guide_login_countdown, 5), dialog.requireView().findViewById<TextView>(R.id.countdown).text.toString())

        // idleFor moves the looper clock on 6 s, one second past the countdown's 5, and runs
        // everything that falls due on the way.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        assertFalse(signIn.isShowing)
        assertNull(activity.supportFragmentManager.findFragmentByTag("guideLogin"))
    }
}
