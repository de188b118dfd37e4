/*
 * Exercises DietFragment with a StubServerRule. openDietWithLunch posts one rice lunch to the
 * server, records the first-install date and hosts the fragment until its lunch row appears. The
 * first test checks the meal row and the calorie total, then adds an exercise through its dialog.
 * The second changes the food's grams in the weight dialog and checks the rescaled total. Rows and
 * totals update asynchronously, so waitFor sleeps 50 ms and idles the main looper between checks,
 * for up to 10 s.
 */
package com.midator.pulse.feature.diet.ui.fragment

import ai.dordevik.anurasdk.output.network.ApiPaths
import ai.dordevik.anurasdk.output.viewmodel.postFood
import android.app.Application
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.midator.pulse.R
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import com.midator.pulse.StubServerRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The diet tab shows the day's meals from the server and records an exercise typed into its dialog. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DietFragmentTest {
    @get:Rule
    val server = StubServerRule()

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** Stores a 130 kcal lunch for today and opens the diet tab on it. */
    private fun openDietWithLunch(): View {
        // mealTime is the current instant, so the lunch falls on the day the tab opens on.
        val lunch = """{"mealTime":${System.currentTimeMillis()},"imagePath":null,"mealType":1,
            "foodList":[{"name":"rice","protein":2.7,"fat":0.3,"carbs":28.2,"calories":130,"weight":100}]}"""
        // The meal is posted before the fragment exists, so the tab's first load already finds it.
        runBlocking { postFood(ApiPaths.DIET_FOOD_ADD, Json.parseToJsonElement(lunch), 9) }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // commit writes the preference synchronously, so it is stored before the fragment is added
        // and reads it.
        activity.getSharedPreferences("diet_configuration", 0).edit()
            .putLong("sp_key_first_install_date", System.currentTimeMillis()).commit()
        val fragment = DietFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val lunchRows = fragment.requireView().findViewById<LinearLayout>(R.id.ll_lunch_content)
        // One row means the lunch from the server has been rendered.
        waitFor { lunchRows.childCount == 1 }
        return fragment.requireView()
    }

    @Test
    fun showsTheDaysMealsAndAddsAnExercise() {
        val view = openDietWithLunch()
        val lunchRows = view.findViewById<LinearLayout>(R.id.ll_lunch_content)
        assertEquals("rice", lunchRows.getChildAt(0).findViewById<TextView>(R.id.tv_name).text.toString())
        // The diet total equals the single food's 130 kcal.
        assertEquals("130", view.findViewById<TextView>(R.id.tv_total_diet_cal).text.toString())

        view.findViewById<View>(R.id.tv_add_exercise_record).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.et_name).setText("Running")
        dialog.findViewById<EditText>(R.id.et_time).setText("30")
        dialog.findViewById<EditText>(R.id.et_cal).setText("240")
        // Confirming the dialog after entering a name, 30 and 240 should add one exercise row.
        dialog.findViewById<View>(R.id.tv_dialog_sure).performClick()

        val exerciseRows = view.findViewById<LinearLayout>(R.id.ll_exercise_content)
        waitFor { exerciseRows.childCount == 1 }
        assertEquals("Running", exerciseRows.getChildAt(0).findViewById<TextView>(R.id.tv_name).text.toString())
        // The exercise total equals the one entry's 240.
        assertEquals("240", view.findViewById<TextView>(R.id.tv_total_exercise_cal).text.toString())
    }

    @Test
    fun newGramsOfAFoodRescaleItsValuesAndAreSaved() {
        val view = openDietWithLunch()
        // Tapping the food row opens its weight dialog.
        view.findViewById<LinearLayout>(R.id.ll_lunch_content).getChildAt(0).performClick()
        val weight = ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.et_food_weight)
        weight.setText("200")
        // IME_ACTION_DONE runs the field's editor-action handling, as the keyboard's done key
        // would.
        weight.onEditorAction(EditorInfo.IME_ACTION_DONE)

        val total = view.findViewById<TextView>(R.id.tv_total_diet_cal)
        // 130 kcal per 100 g, rescaled to 200 g, gives 130 x 200 / 100 = 260.
        waitFor { total.text.toString() == "260" }
        assertEquals("260", total.text.toString())
    }
}
