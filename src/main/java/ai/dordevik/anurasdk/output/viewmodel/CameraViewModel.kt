package ai.dordevik.anurasdk.output.viewmodel

import ai.dordevik.anurasdk.output.network.ApiPaths
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.midator.pulse.feature.diet.camera.model.CameraFoodRecognizeModule
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject

/** The food camera's photo recognition: the foods found on a photo, or why none came back. */
class CameraViewModel : ViewModel() {
    val recognitionResult = MutableLiveData<CameraFoodRecognizeModule>()
    val recognitionError = MutableLiveData<String>()

    /** Sends the photo ([base64] JPEG) for recognition. */
    fun recognizeFood(base64: String) {
        viewModelScope.launch {
            try {
                val body = buildJsonObject { put("images", JsonPrimitive(base64)) }
                recognitionResult.value = postFood(ApiPaths.FOOD_RECOGNIZE, body, 7) as CameraFoodRecognizeModule
            } catch (e: Exception) {
                recognitionError.value = e.message ?: e.toString()
            }
        }
    }
}
