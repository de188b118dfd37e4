package ai.dordevik.anurasdk.output.viewmodel

import ai.dordevik.anurasdk.output.network.ApiPaths
import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.midator.pulse.feature.diet.camera.model.CameraFoodAnalysisItemBean
import com.midator.pulse.feature.diet.camera.model.CameraFoodRecognizeModule
import com.midator.pulse.feature.diet.camera.model.FoodListItemBean
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject

/**
 * The recognized-foods screen: the food list (from a typed name recognized again with the photo),
 * the food being edited, and whether a request is running.
 */
class CameraFoodViewModel : ViewModel() {
    val foodList = MutableLiveData<List<FoodListItemBean>>()
    val selectedFood = MutableLiveData<FoodListItemBean?>()
    val loading = MutableLiveData<Boolean>()
    /** The nutrition analysis of the confirmed foods (SubmitFoodBlock); empty when it failed. */
    val analysis = MutableLiveData<List<CameraFoodAnalysisItemBean>>()

    /** Makes the food with [id] in the current list the selected one (none when not found). */
    fun getFoodData(id: String?) {
        selectedFood.value = foodList.value?.firstOrNull { it.id == id }
    }

    /** Recognizes the food called [name] on the photo [image]; the answer replaces the list. */
    fun foodRecognize(context: Context, name: String, image: String?) {
        loading.value = true
        viewModelScope.launch {
            try {
                val body = buildJsonObject {
                    put("name", JsonPrimitive(name))
                    put("image", JsonPrimitive(image ?: ""))
                }
                val module = postFood(ApiPaths.FOOD_RECOGNIZE, body, 7) as CameraFoodRecognizeModule
                foodList.value = module.foodList ?: emptyList()
            } catch (e: Exception) {
                e.toString()
            } finally {
                loading.value = false
            }
        }
    }
}
