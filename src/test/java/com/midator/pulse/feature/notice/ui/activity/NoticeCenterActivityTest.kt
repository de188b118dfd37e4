/*
 * Opens the notice center without extras and lays out its list so that item views exist. It checks
 * that the empty view is hidden and that the list holds a header plus two notices. It then taps
 * the first notice and checks that the detail screen starts with that message parcelled under its
 * extra key.
 */
package com.midator.pulse.feature.notice.ui.activity

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.midator.pulse.R
import com.tools.pay.entity.PushMessage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class NoticeCenterActivityTest {

    @Test
    fun listsTheNoticesAndOpensOne() {
        val activity = Robolectric.buildActivity(NoticeCenterActivity::class.java).setup().get()
        // Lets work that was posted to the main looper while the list loaded run first.
        ShadowLooper.idleMainLooper()
        val list = activity.findViewById<RecyclerView>(R.id.rvNotification)
        // Robolectric does not lay views out by itself; without this measure and layout the list
        // binds no view holders and the lookup below returns null.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)

        assertEquals(View.GONE, activity.findViewById<View>(R.id.clEmpty).visibility)
        // The customer-service header, then the two notices of stubs/data/pay/messages.json.
        assertEquals(3, list.adapter!!.itemCount)
        // Position 1, because position 0 is the header.
        val first = list.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("Welcome", first.findViewById<TextView>(R.id.msgItemTitle).text.toString())

        first.performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(MsgDetailActivity::class.java.name, opened.component!!.className)
        assertEquals("Welcome", opened.getParcelableExtra<PushMessage>("msg_detail_push_message")!!.title)
    }
}
