package ai.dordevik.anurasdk.output.train

import ai.dordevik.anurasdk.output.k5.TrainInfoRequest
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.midator.pulse.exercise.model.ActionGroup
import com.midator.pulse.exercise.model.ExerciseDetail
import kotlinx.coroutines.launch

/**
 * Shared by TrainDetailActivity and its fragment: one train (GET /api/fit/train/info) as its header
 * and its action groups. A failed request leaves both unset.
 */
class TrainDetailViewModel : ViewModel() {
    val header = MutableLiveData<TrainDetailHeaderData>()
    val groups = MutableLiveData<List<ActionGroup>>()

    fun load(trainId: Int) {
        viewModelScope.launch {
            try {
                val train = TrainInfoRequest(trainId).fetch() as ExerciseDetail
                header.value = TrainDetailHeaderData(train.thumb, train.name, train.duration, (train.calorie ?: 0).toLong())
                groups.value = train.groups
            } catch (e: Exception) {
                e.toString()
            }
        }
    }
}
