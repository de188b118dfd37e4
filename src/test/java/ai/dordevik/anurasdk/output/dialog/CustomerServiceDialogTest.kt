/*
 * Shows CustomerServiceDialog in a bare activity, given the online-service time string. It checks
 * that the phone number the dialog displays is the same number its call button passes to the
 * dialer.
 */
package ai.dordevik.anurasdk.output.dialog

import android.content.Intent
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.midator.pulse.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CustomerServiceDialogTest {

    @Test
    fun callButtonOpensTheDialerWithTheServiceNumber() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = CustomerServiceDialog(activity, activity.getString(R.string.online_custom_time))
        dialog.show()

        assertEquals("4000000000", dialog.findViewById<TextView>(R.id.dial_phone).text.toString())
        // The click starts an ACTION_DIAL intent, which the activity's shadow records. ACTION_DIAL
        // only opens the dialer with the tel: number filled in; it does not place a call.
        dialog.findViewById<TextView>(R.id.tv_call).performClick()

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, started.action)
        assertEquals("tel:4000000000", started.data.toString())
    }
}
