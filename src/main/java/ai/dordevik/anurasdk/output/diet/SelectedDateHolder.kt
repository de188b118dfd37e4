package ai.dordevik.anurasdk.output.diet

import androidx.lifecycle.MutableLiveData
import com.midator.pulse.feature.diet.model.DayItem

/** The day picked in the diet diary's week strip, shared by the week pages and the diary. */
object SelectedDateHolder {
    val selectedDateLiveData = MutableLiveData<DayItem>()
}
