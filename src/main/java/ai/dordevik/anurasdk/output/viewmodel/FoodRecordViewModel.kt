/*
 * Posts a meal through postFood with parser kind 9 and records the outcome in saved: true once the
 * request returns, false on any exception.
 */
package ai.dordevik.anurasdk.output.viewmodel

import ai.dordevik.anurasdk.output.camera2.serverJson
import ai.dordevik.anurasdk.output.network.ApiPaths
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.midator.pulse.feature.diet.camera.model.PostAddFoodBean
import kotlinx.coroutines.launch

/** The nutrition screen's save: the foods become one meal (POST diet/food/add); [saved] tells how it went. */
class FoodRecordViewModel : ViewModel() {
    val saved = MutableLiveData<Boolean>()

    fun saveMeal(meal: PostAddFoodBean) {
        viewModelScope.launch {
            // The response itself is discarded; only whether postFood threw decides the value.
            saved.value = try {
                postFood(ApiPaths.DIET_FOOD_ADD, serverJson.encodeToJsonElement(PostAddFoodBean.serializer(), meal), 9)
                true
            } catch (e: Exception) {
                false
            }
        }
    }
}
