package ai.dordevik.anurasdk.output.exercisearea

import ai.dordevik.anurasdk.output.k5.LocationInfoRequest
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.midator.pulse.exercise.model.BodyExercise
import com.midator.pulse.exercise.model.Train
import kotlinx.coroutines.launch

/**
 * Shared by ExerciseAreaDetailActivity and its fragment: one body area (GET /api/fit/location/info)
 * with its name, picture and trains. A failed request leaves the values unset.
 */
class ExerciseAreaViewModel : ViewModel() {
    val title = MutableLiveData<String>()
    val image = MutableLiveData<String>()
    val trains = MutableLiveData<List<Train>>()

    fun load(locationId: String) {
        viewModelScope.launch {
            try {
                val area = LocationInfoRequest(locationId).fetch() as BodyExercise
                title.value = area.name
                image.value = area.image
                trains.value = area.trains
            } catch (e: Exception) {
                e.toString()
            }
        }
    }
}
