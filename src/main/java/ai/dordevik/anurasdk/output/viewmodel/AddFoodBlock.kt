package ai.dordevik.anurasdk.output.viewmodel

import com.midator.pulse.feature.diet.camera.model.PostAddFoodBean
import kotlinx.coroutines.CoroutineScope

/** Saves the nutrition screen's foods as one meal (FoodTypeClickListener, DialogClickListener). */
class AddFoodBlock(
    private val bean: PostAddFoodBean,
    private val viewModel: FoodRecordViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.saveMeal(bean)
}
