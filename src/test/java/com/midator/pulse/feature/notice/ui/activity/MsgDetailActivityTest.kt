/*
 * Opens the message detail screen with a PushMessage handed over as a parcelable extra and checks
 * that its title, body and time views show those fields unchanged.
 */
package com.midator.pulse.feature.notice.ui.activity

import android.content.Intent
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.midator.pulse.R
import com.tools.pay.entity.PushMessage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MsgDetailActivityTest {

    @Test
    fun showsTheMessageItWasOpenedWith() {
        // The first three arguments are the title, body and time that the assertions below expect;
        // the fourth is passed as false.
        val message = PushMessage("Membership renewed", "Your membership now runs to 2027-01-31.", "2026-12-16 09:30", false)
        val intent = Intent(ApplicationProvider.getApplicationContext(), MsgDetailActivity::class.java)
            .putExtra("msg_detail_push_message", message)

        // setup() runs the activity through create, start and resume, so the views are filled
        // before they are read.
        val activity = Robolectric.buildActivity(MsgDetailActivity::class.java, intent).setup().get()

        assertEquals("Membership renewed", activity.findViewById<TextView>(R.id.msgDetailTvTitle).text.toString())
        assertEquals("Your membership now runs to 2027-01-31.", activity.findViewById<TextView>(R.id.msgDetailTvMsg).text.toString())
        assertEquals("2026-12-16 09:30", activity.findViewById<TextView>(R.id.msgDetailTvTime).text.toString())
    }
}
