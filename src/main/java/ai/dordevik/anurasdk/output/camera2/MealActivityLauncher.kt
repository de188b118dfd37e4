package ai.dordevik.anurasdk.output.camera2

import android.content.Context
import android.content.Intent
import com.midator.pulse.feature.diet.camera.ui.activity.CameraActivity

/** Opens the food camera; [mealType] (a FoodType label, or null to ask later) goes on as "key_from_food_type". */
object MealActivityLauncher {
    fun launch(context: Context, mealType: String?) {
        context.startActivity(Intent(context, CameraActivity::class.java).putExtra("key_from_food_type", mealType))
    }
}
