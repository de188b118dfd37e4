package ai.dordevik.anurasdk.output.state

import androidx.lifecycle.MutableLiveData

/**
 * Tells the diet page to reload: a food added on the record screen posts true, and the diet page,
 * which observes it, reloads the day's records and posts false back.
 */
object ProgressHolder {
    val progress = MutableLiveData<Boolean>()
}
