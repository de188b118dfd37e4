/*
 * Sets PaySdk's private vip field to true by reflection and shows PaySuccessGuideDialog. It checks
 * that the dialog adds SubGuideLoginDialog for a signed-out user, and that tapping the
 * paid-privilege view closes it.
 */
package ai.dordevik.anurasdk.output.dialog2

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.midator.pulse.R
import com.tools.pay.PaySdk
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PaySuccessGuideDialogTest {
    /**
     * vip is private, so the test reaches it through reflection and sets it on the PaySdk object
     * instance. The value stays in the process until it is reset.
     */
    private val vip = PaySdk::class.java.getDeclaredField("vip").apply { isAccessible = true }

    /**
     * Resets vip after each test, so later tests start unpaid.
     */
    @After
    fun unpaid() = vip.set(PaySdk, false)

    @Test
    fun afterPaymentASignedOutUserIsGuidedToSignIn() {
        vip.set(PaySdk, true)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        PaySuccessGuideDialog().show(activity.supportFragmentManager, "paySuccess")
        shadowOf(Looper.getMainLooper()).idle()
        val fm = activity.supportFragmentManager

        assertNotNull(fm.findFragmentByTag("SubGuideLoginDialog"))

        fm.findFragmentByTag("paySuccess")!!.requireView().findViewById<View>(R.id.vg_privilege_paid).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(fm.findFragmentByTag("paySuccess"))
    }
}
