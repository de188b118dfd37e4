/*
 * Fetches all PulseFace rows on the IO dispatcher and then sorts them with
 * CreateTimeComparator(4). Because sortedWith returns a new list, the fetched list itself is not
 * reordered.
 */
package ai.dordevik.anurasdk.output.facelist

import ai.dordevik.anurasdk.output.bloodocr.CreateTimeComparator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.midator.pulse.db.model.PulseFace
import ai.dordevik.anurasdk.output.dao.DatabaseHolder

internal suspend fun PulseFaceViewModel.sortedItemsTask(): List<PulseFace> {
    val items = withContext(Dispatchers.IO) {
        DatabaseHolder.getAllPulseFaces()
    }
    return items.sortedWith(CreateTimeComparator(4))
}
