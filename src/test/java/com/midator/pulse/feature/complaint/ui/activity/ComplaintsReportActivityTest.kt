/*
 * Checks the order of ComplaintsReportActivity's submit checks: text under ten characters is
 * refused first, and valid text without a photo is refused next. Each refusal shows a toast and
 * leaves the screen open.
 */
package com.midator.pulse.feature.complaint.ui.activity

import ai.dordevik.anurasdk.output.camera2.AppContextHolder
import android.app.Application
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.midator.pulse.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ComplaintsReportActivityTest {

    @Test
    fun submitChecksTheContentLengthThenThePhotos() {
        AppContextHolder.context = ApplicationProvider.getApplicationContext()
        val activity = Robolectric.buildActivity(ComplaintsReportActivity::class.java).setup().get()
        val content = activity.findViewById<EditText>(R.id.report_content)
        val submit = activity.findViewById<TextView>(R.id.btn_submit)

        content.setText("too short")
        // The counter shows the 9 characters of "too short" against the 500 limit.
        assertEquals("9/500", activity.findViewById<TextView>(R.id.tv_char_count).text.toString())
        submit.performClick()
        // Nine characters fall one short of the ten required, so the length check fires before any
        // photo check.
        assertEquals("Use at least 10 characters.", ShadowToast.getTextOfLatestToast())

        content.setText("The measurement never finishes on my phone.")
        // The phone field is filled so that the photo check is the one that fails.
        activity.findViewById<EditText>(R.id.report_phone_num).setText("13812345678")
        submit.performClick()
        assertEquals("Please add at least one photo.", ShadowToast.getTextOfLatestToast())
        // A failed check must not close the activity.
        assertFalse(activity.isFinishing)
    }
}
