/*
 * Drives the unpaid-retain dialog inside a Robolectric FragmentActivity. The test shows the dialog
 * and idles the main looper so the fragment view exists. It then checks the discount texts and the
 * payment-method toggle, and what a pay tap does while PayManager is disabled. The @After hook
 * sets PayManager.enabled back to true, because the test changes that shared flag and later tests
 * would otherwise run with payment off.
 */
package ai.dordevik.anurasdk.output.dialog2

import ai.dordevik.anurasdk.output.camera2.AppContextHolder
import ai.dordevik.anurasdk.output.pay.PayManager
import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.midator.pulse.R
import com.tools.pay.PaySdk
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SubUnpaidRetainDialogTest {

    @After
    fun restore() {
        PayManager.enabled = true
    }

    @Test
    fun offerShowsTheDiscountAndPayingEndsUnpaid() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Set before the dialog is shown, so app code that runs during show reads this activity's
        // application context from the holder.
        AppContextHolder.context = activity.applicationContext
        SubUnpaidRetainDialog().show(activity.supportFragmentManager, "retain")
        // show() only commits a fragment transaction; idling the main looper runs it, so the tag
        // lookup below finds the fragment and its view.
        shadowOf(Looper.getMainLooper()).idle()
        val view = activity.supportFragmentManager.findFragmentByTag("retain")!!.requireView()

        // The stand-in's offer lists 198.00 and sells at 128.00: 70 off.
        assertEquals("70", view.findViewById<TextView>(R.id.discount_value).text.toString())
        // The expected description is formatted from the same string resource with the list price
        // and the discount, so it follows any rewording of that resource.
        assertEquals(activity.getString(R.string.sub_home_retain_desc, "198", "70"), view.findViewById<TextView>(R.id.sub_desc).text.toString())
        assertTrue(view.findViewById<View>(R.id.alipay_check_img).isSelected)

        // Alipay starts selected; tapping the WeChat row must move the selection rather than add a
        // second one.
        view.findViewById<View>(R.id.wechat_container).performClick()
        assertTrue(view.findViewById<View>(R.id.wechat_check_img).isSelected)
        assertFalse(view.findViewById<View>(R.id.alipay_check_img).isSelected)

        // Without the login step, the payment is tried at once and the billing stand-in refuses it.
        PayManager.enabled = false
        view.findViewById<View>(R.id.sub_bt_pay).performClick()
        // The toast is posted through the main looper, so the looper is idled before the latest
        // toast is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Payment is not available", ShadowToast.getTextOfLatestToast())
        assertFalse(PaySdk.isVip())
    }
}
