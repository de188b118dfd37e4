package com.midator.pulse.feature.diet.camera.ui.activity

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.midator.pulse.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import com.midator.pulse.StubServerRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The recognized foods are confirmed, analysed by the server and saved as the meal they were shot for. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CameraFoodActivityTest {
    @get:Rule
    val server = StubServerRule()

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    private fun confirmScreen(foods: String): CameraFoodActivity {
        val intent = Intent(ApplicationProvider.getApplicationContext(), CameraFoodActivity::class.java)
            .putExtra("key_food_data", """{"image":"","foodList":$foods}""")
            .putExtra("key_from_food_type", "Lunch")
        return Robolectric.buildActivity(CameraFoodActivity::class.java, intent).setup().get()
    }

    @Test
    fun confirmedFoodsAreAnalysedAndSavedAsTheMeal() {
        val confirm = confirmScreen(
            """[{"id":"1","name":"rice","ingredients":["rice"]},{"id":"2","name":"egg","ingredients":["egg"]}]"""
        )
        assertEquals("rice", confirm.findViewById<EditText>(R.id.tv_current_food).text.toString())
        // One ingredient row and the add row.
        assertEquals(2, confirm.findViewById<LinearLayout>(R.id.ll_food_ingredients).childCount)

        confirm.findViewById<View>(R.id.tv_continue).performClick()
        var next: Intent? = null
        waitFor { shadowOf(confirm).nextStartedActivity?.also { next = it } != null }

        val record = Robolectric.buildActivity(CameraFoodRecordActivity::class.java, next).setup().get()
        // rice 130 + egg 143 kcal, each a 100 g portion
        assertEquals("273.0 kcal", record.findViewById<TextView>(R.id.tv_total_cal).text.toString())
        assertEquals(2, record.findViewById<LinearLayout>(R.id.ll_food_weight).childCount)

        record.findViewById<View>(R.id.tv_save).performClick()
        waitFor { record.isFinishing }
        assertTrue(record.isFinishing)
    }

    @Test
    fun aFoodWithoutIngredientsIsNotSent() {
        val confirm = confirmScreen("""[{"id":"1","name":"soup","ingredients":[]}]""")
        confirm.findViewById<View>(R.id.tv_continue).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ShadowToast.getTextOfLatestToast().contains("soup"))
        assertNull(shadowOf(confirm).nextStartedActivity)
    }
}
