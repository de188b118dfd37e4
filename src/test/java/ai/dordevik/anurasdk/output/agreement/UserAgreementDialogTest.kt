/*
 * Robolectric tests of UserAgreementDialog's two buttons and its privacy-policy link. Each test
 * shows the dialog in a bare FragmentActivity and drains the main looper so the fragment's view
 * exists. It then clicks a view and checks which callback ran, whether the dialog left its
 * fragment manager, or which screen was started.
 */
package ai.dordevik.anurasdk.output.agreement

import android.app.Application
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.midator.pulse.R
import com.midator.pulse.feature.web.ui.activity.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UserAgreementDialogTest {

    private fun show(): Pair<FragmentActivity, UserAgreementDialog> {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = UserAgreementDialog()
        dialog.show(activity.supportFragmentManager, "UserAgreementDialog")
        // show() only queues a fragment transaction, and idling the main looper runs it; without
        // this idle, requireView() in the tests throws because the view has not been created yet.
        shadowOf(Looper.getMainLooper()).idle()
        return activity to dialog
    }

    @Test
    fun agreeClosesTheDialogAndRunsTheAgreeCallbackOnly() {
        val (_, dialog) = show()
        var agreed = 0
        var disagreed = 0
        dialog.agreeCallback = { agreed++ }
        dialog.disagreeCallback = { disagreed++ }

        dialog.requireView().findViewById<TextView>(R.id.agree).performClick()
        // Dismissal is also carried out through the main looper, so isAdded only turns false after
        // this idle.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(1, agreed)
        assertEquals(0, disagreed)
        assertFalse(dialog.isAdded)
    }

    @Test
    fun disagreeRunsTheDisagreeCallbackOnly() {
        val (_, dialog) = show()
        var agreed = 0
        var disagreed = 0
        dialog.agreeCallback = { agreed++ }
        dialog.disagreeCallback = { disagreed++ }

        // Only the two callback counts are checked here; whether disagreeing also closes the
        // dialog is not asserted.
        dialog.requireView().findViewById<TextView>(R.id.disagree).performClick()

        assertEquals(0, agreed)
        assertEquals(1, disagreed)
    }

    @Test
    fun privacyPolicyLinkOpensThePolicyPage() {
        val (activity, dialog) = show()
        val content = dialog.requireView().findViewById<TextView>(R.id.content)
        val text = content.text as Spanned
        // The link is found by where the policy string sits in the content text. getSpans over
        // that string's first character must give exactly one ClickableSpan, or single() throws.
        val start = text.toString().indexOf(activity.getString(R.string.dialog_privacy_policy))
        val span = text.getSpans(start, start + 1, ClickableSpan::class.java).single()

        // Calling onClick directly skips touch handling; the Intent it starts is then read back
        // from the activity's shadow, with the page's URL and title in the "web_url" and
        // "web_title" extras.
        span.onClick(content)

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, started.component!!.className)
        assertTrue(started.getStringExtra("web_url")!!.endsWith("/privacy_policy.html"))
        assertEquals(activity.getString(R.string.settings_privacy_agreement), started.getStringExtra("web_title"))
    }
}
