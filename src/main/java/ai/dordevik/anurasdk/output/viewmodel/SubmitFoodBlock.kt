/*
 * Builds a JSON body listing each food's name and ingredients, posts it with parser kind 6, and
 * hands the resulting list to the view model.
 */
package ai.dordevik.anurasdk.output.viewmodel

import ai.dordevik.anurasdk.output.network.ApiPaths
import com.midator.pulse.feature.diet.camera.model.CameraFoodAnalysisItemBean
import com.midator.pulse.feature.diet.camera.model.FoodListItemBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject

/**
 * Sends the confirmed foods with their ingredients for nutrition analysis (FoodActionClickListener,
 * Continue); the per-food values go to [CameraFoodViewModel.analysis], an empty list on failure.
 */
class SubmitFoodBlock(
    private val foodList: List<FoodListItemBean>,
    private val viewModel: CameraFoodViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val body = buildJsonObject {
            put("foodList", JsonArray(foodList.map { food ->
                buildJsonObject {
                    put("name", JsonPrimitive(food.name))
                    // A null ingredient list is sent as an empty array, so every food object
                    // carries the key.
                    put("ingredients", JsonArray(food.ingredients.orEmpty().map { JsonPrimitive(it) }))
                }
            }))
        }
        @Suppress("UNCHECKED_CAST")
        val result = try {
            // The cast checks only that the result is a List; anything else throws
            // ClassCastException inside the try.
            postFood(ApiPaths.FOOD_ANALYSIS, body, 6) as List<CameraFoodAnalysisItemBean>
        } catch (e: Exception) {
            // Any exception, whether from the network, the parser or the cast, becomes an empty
            // list rather than escaping the block.
            emptyList()
        }
        // postValue may be called from any thread, so the block works whichever dispatcher runs
        // it.
        viewModel.analysis.postValue(result)
    }
}
