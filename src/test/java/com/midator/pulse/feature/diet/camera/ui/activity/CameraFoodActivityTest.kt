/*
 * Runs the food-photo flow end to end. CameraActivity captures from an image file named by a
 * system property, and CameraFoodActivity shows the recognised foods. CameraFoodRecordActivity
 * then shows the nutrition from the server and saves the meal, and DietViewModel reads it back for
 * today. Each screen is built from the intent the previous one started, which waitFor captures by
 * sleeping and idling the main looper for up to 10 s. confirmScreen skips the camera and builds
 * the confirm screen directly from a JSON extra; it is used to check that a food with no
 * ingredients is refused.
 */
package com.midator.pulse.feature.diet.camera.ui.activity

import ai.dordevik.anurasdk.output.diet.DietViewModel
import android.Manifest
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.camera.core.CameraSelector
import androidx.camera.core.CameraState
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.test.core.app.ApplicationProvider
import com.midator.pulse.PulseApplication
import com.midator.pulse.R
import com.midator.pulse.camera.FileCamera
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** A food photo is recognised, its foods confirmed, analysed by the server and saved as the meal it was shot for. */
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

    /**
     * Builds the confirm screen from a JSON extra holding the given food list, marked as a Lunch
     * photo, without going through the camera.
     */
    private fun confirmScreen(foods: String): CameraFoodActivity {
        val intent = Intent(ApplicationProvider.getApplicationContext(), CameraFoodActivity::class.java)
            .putExtra("key_food_data", """{"image":"","foodList":$foods}""")
            .putExtra("key_from_food_type", "Lunch")
        return Robolectric.buildActivity(CameraFoodActivity::class.java, intent).setup().get()
    }

    /**
     * This test runs under PulseApplication with native graphics, so the captured image goes
     * through real bitmap decoding.
     */
    @Test
    @Config(application = PulseApplication::class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aPhotoIsRecognisedConfirmedAndSavedToTheDiary() {
        // The camera stand-in sees an upright photo of two food words; its capture comes out turned
        // as a phone sensor's does, with the turn in its Exif orientation.
        System.setProperty(FileCamera.INPUT, "stubs/data/camera/food.png")
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Granting CAMERA up front lets the activity open the camera without a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val intent = Intent(app, CameraActivity::class.java).putExtra("key_from_food_type", "Lunch")
        val camera = Robolectric.buildActivity(CameraActivity::class.java, intent).setup().get()
        // The back camera is looked up so the test can wait for it to report OPEN; a tap made
        // before that would find no open camera.
        val back = ProcessCameraProvider.getInstance(app).get().availableCameraInfos
            .first { it.lensFacing == CameraSelector.LENS_FACING_BACK }
        waitFor { back.cameraState.value?.type == CameraState.Type.OPEN }
        camera.findViewById<View>(R.id.iv_camera_take_photo).performClick()
        var next: Intent? = null
        // also copies the started intent into next, while the non-null result of the lambda ends
        // the wait.
        waitFor { shadowOf(camera).nextStartedActivity?.also { next = it } != null }
        // The property is cleared once the capture is done, so later tests do not read the input
        // file.
        System.clearProperty(FileCamera.INPUT)

        val confirm = Robolectric.buildActivity(CameraFoodActivity::class.java, next).setup().get()
        assertEquals("rice", confirm.findViewById<EditText>(R.id.tv_current_food).text.toString())
        // One ingredient row and the add row.
        assertEquals(2, confirm.findViewById<LinearLayout>(R.id.ll_food_ingredients).childCount)
        // Continue sends the confirmed foods on, and the wait below picks up the record screen it
        // starts.
        confirm.findViewById<View>(R.id.tv_continue).performClick()
        waitFor { shadowOf(confirm).nextStartedActivity?.also { next = it } != null }

        val record = Robolectric.buildActivity(CameraFoodRecordActivity::class.java, next).setup().get()
        // rice 130 + egg 143 kcal, each a 100 g portion; carbs 28.2 + 0.7 g
        assertEquals("273.0 kcal", record.findViewById<TextView>(R.id.tv_total_cal).text.toString())
        assertEquals("28.9 g", record.findViewById<TextView>(R.id.tv_carbohydrate).text.toString())
        // There is one weight row per food.
        assertEquals(2, record.findViewById<LinearLayout>(R.id.ll_food_weight).childCount)
        record.findViewById<View>(R.id.tv_save).performClick()
        // The wait ends once saving has finished the record screen.
        waitFor { record.isFinishing }

        val diary = DietViewModel()
        // Today's date in yyyy-MM-dd form, with Locale.US, is used as both ends of the range, so
        // only today's record loads.
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
        diary.loadDietRecords(today, today)
        waitFor { diary.dietRecords.value != null }
        // single() requires exactly one day record and exactly one lunch image; the meal is filed
        // under lunch because of the Lunch extra.
        val lunch = diary.dietRecords.value!!.single().lunch.imageList!!.single().foodList!!
        assertEquals(listOf("rice", "egg"), lunch.map { it.name })
    }

    @Test
    fun aFoodWithoutIngredientsIsNotSent() {
        // The only food's ingredients array is empty.
        val confirm = confirmScreen("""[{"id":"1","name":"soup","ingredients":[]}]""")
        confirm.findViewById<View>(R.id.tv_continue).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The toast names the food that lacks ingredients, and no next screen is started.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("soup"))
        assertNull(shadowOf(confirm).nextStartedActivity)
    }
}
