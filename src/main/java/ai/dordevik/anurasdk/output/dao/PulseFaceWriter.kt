/*
 * Inserts a PulseFace record through pulseFaceDao in a writable transaction on
 * DatabaseHolder.getDatabase(), saves it as the last measured pulse in AppPreferences, then emits
 * the same object on tertiaryFlow. A failing insert throws before either later step runs.
 */
package ai.dordevik.anurasdk.output.dao

import ai.dordevik.anurasdk.output.storage.AppPreferences
import androidx.room.util.performSuspending
import com.midator.pulse.db.model.PulseFace
import kotlinx.coroutines.CoroutineScope

class PulseFaceWriter(
    private val pulseFaceList: PulseFace,
) {
    suspend operator fun invoke(scope: CoroutineScope): Boolean {
        val database = DatabaseHolder.getDatabase()
        performSuspending(database.database, false, true) { database.pulseFaceDao.insert(it, pulseFaceList) }
        AppPreferences.saveLastMeasuredPulse(pulseFaceList)
        return DatabaseHolder.tertiaryFlow.tryEmit(pulseFaceList)
    }
}
