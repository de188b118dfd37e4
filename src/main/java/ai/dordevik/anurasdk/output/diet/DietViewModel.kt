package ai.dordevik.anurasdk.output.diet

import ai.dordevik.anurasdk.output.camera2.serverJson
import ai.dordevik.anurasdk.output.network.ApiPaths
import ai.dordevik.anurasdk.output.network.HttpExecutor
import ai.dordevik.anurasdk.output.network.HttpSuccess
import ai.dordevik.anurasdk.output.responses.ResultParser
import ai.dordevik.anurasdk.output.viewmodel.postFood
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.midator.pulse.feature.diet.camera.model.DietWrapBean
import com.midator.pulse.feature.diet.camera.model.ExerciseListItemBean
import com.midator.pulse.feature.diet.camera.model.PostDeleteFoodBean
import com.midator.pulse.feature.diet.camera.model.PostUpdateFoodBean
import com.midator.pulse.feature.diet.model.WeekPage
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonElement
import okhttp3.Request

/**
 * The diet diary's data: the records of the shown days, the week pages of the date strip, and one
 * result per change sent to the app server (true once it went through; DietResultHandler then
 * reloads the day and posts false back).
 */
class DietViewModel : ViewModel() {
    /** The days from the last loadDietRecords that have records; null when the load failed. */
    val dietRecords = MutableLiveData<List<DietWrapBean>?>()
    val weekPages = MutableLiveData<List<WeekPage>>()
    val addDietResult = MutableLiveData<Boolean>()
    val updateDietResult = MutableLiveData<Boolean>()
    val deleteDietResult = MutableLiveData<Boolean>()
    val deleteResult = MutableLiveData<Boolean>()
    val updateFoodResult = MutableLiveData<Boolean>()

    /** Loads the records from [startDate] to [endDate] (yyyy-MM-dd) into dietRecords. */
    fun loadDietRecords(startDate: String, endDate: String) {
        viewModelScope.launch {
            val url = ApiPaths.url("${ApiPaths.DIET_RECORDS}?startDate=$startDate&endDate=$endDate")
            val result = HttpExecutor.execute(Request.Builder().url(url).get().build(), ResultParser(8))
            @Suppress("UNCHECKED_CAST")
            dietRecords.value = (result as? HttpSuccess<*>)?.data as List<DietWrapBean>?
        }
    }

    /** New grams and nutrition of one food. */
    suspend fun updateFood(bean: PostUpdateFoodBean) {
        send(ApiPaths.DIET_FOOD_UPDATE, serverJson.encodeToJsonElement(PostUpdateFoodBean.serializer(), bean), 10, updateFoodResult)
    }

    fun deleteFood(bean: PostDeleteFoodBean) {
        viewModelScope.launch {
            send(ApiPaths.DIET_FOOD_DELETE, serverJson.encodeToJsonElement(PostDeleteFoodBean.serializer(), bean), 11, deleteDietResult)
        }
    }

    fun addExercise(item: ExerciseListItemBean) {
        viewModelScope.launch { send(ApiPaths.DIET_EXERCISE_ADD, exercise(item), 12, addDietResult) }
    }

    fun updateExercise(item: ExerciseListItemBean) {
        viewModelScope.launch { send(ApiPaths.DIET_EXERCISE_UPDATE, exercise(item), 12, updateDietResult) }
    }

    fun deleteExercise(item: ExerciseListItemBean) {
        viewModelScope.launch { send(ApiPaths.DIET_EXERCISE_DELETE, exercise(item), 13, deleteResult) }
    }

    private fun exercise(item: ExerciseListItemBean): JsonElement =
        serverJson.encodeToJsonElement(ExerciseListItemBean.serializer(), item)

    private suspend fun send(path: String, body: JsonElement, kind: Int, result: MutableLiveData<Boolean>) {
        result.postValue(
            try {
                postFood(path, body, kind)
                true
            } catch (e: Exception) {
                false
            }
        )
    }
}
