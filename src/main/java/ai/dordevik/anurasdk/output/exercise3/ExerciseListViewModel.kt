package ai.dordevik.anurasdk.output.exercise3

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.midator.pulse.exercise.model.ExerciseModule

/** The exercise tab's two sections, filled by ExerciseModuleLoader: body areas and exercise kinds. */
class ExerciseListViewModel : ViewModel() {
    val partModule = MutableLiveData<ExerciseModule>()
    val actionModule = MutableLiveData<ExerciseModule>()
}
