/*
 * Builds a newest-first face list from the database plus the last measured face kept in
 * preferences, and publishes it through LiveData. refresh loads in viewModelScope off the main
 * thread, then posts to faces and sortedFaces. sortedFacesLive is the same object as sortedFaces,
 * so observers of either see the same posts.
 */
package ai.dordevik.anurasdk.output.facelist

import ai.dordevik.anurasdk.output.dao.DatabaseHolder
import ai.dordevik.anurasdk.output.storage.AppPreferences
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.midator.pulse.db.model.PulseFace
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PulseFaceViewModel : ViewModel() {
    val faces = MutableLiveData<List<PulseFace>>(emptyList())

    val sortedFaces = MutableLiveData<List<PulseFace>>(emptyList())

    // Same instance as sortedFaces
    val sortedFacesLive: MutableLiveData<List<PulseFace>> = sortedFaces

    suspend fun loadSortedFaces(): List<PulseFace> {
        val rawList = withContext(Dispatchers.IO) {
            DatabaseHolder.getAllPulseFaces()
        }

        // With no last measured face, the database list is returned unchanged except for sorting
        // newest first by createTime.
        val currentUnsavedFace = AppPreferences.getLastMeasuredPulse() ?: return rawList.sortedByDescending { it.createTime }

        // Add the unsaved face only if the database does not already hold it
        val isAlreadySaved = rawList.any { it.createTime == currentUnsavedFace.createTime }

        // Faces are matched on createTime alone: stored times 100 and 200 with a pending face at
        // 300 give 300, 200, 100, while a pending face at 200 is not added.
        val finalList = if (isAlreadySaved) {
            rawList
        } else {
            rawList + currentUnsavedFace
        }

        return finalList.sortedByDescending { it.createTime }
    }

    fun refresh() {
        viewModelScope.launch {
            val faceList = withContext(Dispatchers.IO) { loadSortedFaces() }
            val sortedList = withContext(Dispatchers.IO) { sortedItemsTask() }
            faces.postValue(faceList)
            sortedFaces.postValue(sortedList)
        }
    }
}
