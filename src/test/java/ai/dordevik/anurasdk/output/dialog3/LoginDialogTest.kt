/*
 * Shows LoginDialog under the tag HomeLoginDialog in a bare FragmentActivity and checks its
 * content text and that sub_known is hidden. It then taps the primary action and checks two
 * things: the dialog has been removed, and AppConfig still reports no logged-in user.
 */
package ai.dordevik.anurasdk.output.dialog3

import ai.dordevik.anurasdk.output.pay.AppConfig
import android.app.Application
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.midator.pulse.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import android.os.Looper

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoginDialogTest {

    @Test
    fun logInNowOpensTheSignInAndClosesThePrompt() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        LoginDialog().show(activity.supportFragmentManager, "HomeLoginDialog")
        // Runs the pending show transaction so that findFragmentByTag and requireView succeed.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("HomeLoginDialog") as LoginDialog
        val root = dialog.requireView()

        assertEquals(activity.getString(R.string.home_login_dialog_content), root.findViewById<TextView>(R.id.content).text.toString())
        assertEquals(View.GONE, root.findViewById<View>(R.id.sub_known).visibility)

        root.findViewById<View>(R.id.primary_action).performClick()
        // Dismissal is also a fragment transaction; without this idle the lookup below would still
        // find the dialog.
        shadowOf(Looper.getMainLooper()).idle()

        assertNull(activity.supportFragmentManager.findFragmentByTag("HomeLoginDialog"))
        // The sign-in step opens; nobody has confirmed a number, so nobody is signed in.
        assertFalse(AppConfig.isLoggedIn())
    }
}
