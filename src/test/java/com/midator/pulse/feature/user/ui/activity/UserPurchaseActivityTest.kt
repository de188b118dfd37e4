package com.midator.pulse.feature.user.ui.activity

import ai.dordevik.anurasdk.output.camera2.AppContextHolder
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.midator.pulse.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UserPurchaseActivityTest {

    @Test
    fun purchasePageListsProductsCountsDownAndAsksForSignInBeforePaying() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        AppContextHolder.context = app
        val intent = Intent(app, UserPurchaseActivity::class.java).putExtra("from_guide", true)
        // The page's review list and pay button animate without end: with the frame clock paused,
        // the looper only runs what falls due as the test moves the clock on.
        ShadowChoreographer.setPaused(true)
        val controller = Robolectric.buildActivity(UserPurchaseActivity::class.java, intent).setup()
        val activity = controller.get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        assertEquals(3, activity.findViewById<RecyclerView>(R.id.sub_recyclerView).adapter!!.itemCount)
        // A first visit starts a fresh 30-minute discount segment.
        assertEquals("00", activity.findViewById<TextView>(R.id.discount_count_down_h).text.toString())
        assertTrue(activity.findViewById<TextView>(R.id.discount_count_down_m).text.toString().toInt() in 29..30)
        assertTrue(activity.findViewById<View>(R.id.alipay_check_img).isSelected)
        assertEquals("Alipay", activity.findViewById<TextView>(R.id.alipay_content).text.toString())

        activity.findViewById<View>(R.id.wechat_container).performClick()
        assertTrue(activity.findViewById<View>(R.id.wechat_check_img).isSelected)

        // Paying first asks for a sign-in: the sign-in step shows over the page.
        activity.findViewById<View>(R.id.sub_bt_pay).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertFalse(activity.isFinishing)
    }
}
