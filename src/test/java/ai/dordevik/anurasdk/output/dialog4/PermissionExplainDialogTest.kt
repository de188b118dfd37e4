/*
 * Checks that PermissionExplainDialog, built directly on an activity and not through a fragment
 * manager, is showing right after showTitleAndContent. It also checks that the title and the body
 * land in tvTitle and tv_content respectively.
 */
package ai.dordevik.anurasdk.output.dialog4

import android.app.Application
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.midator.pulse.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PermissionExplainDialogTest {

    @Test
    fun showsTitleAndContentInTheirOwnViews() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = PermissionExplainDialog(activity)
        val title = activity.getString(R.string.permission_camera_exp_title)

        // The title comes from a resource and the body is a literal, so swapped views would fail
        // both text checks.
        dialog.showTitleAndContent(title, "Needed to read your pulse from the camera.")

        assertTrue(dialog.isShowing)
        assertEquals(title, dialog.findViewById<TextView>(R.id.tvTitle).text.toString())
        assertEquals("Needed to read your pulse from the camera.", dialog.findViewById<TextView>(R.id.tv_content).text.toString())
    }
}
