/*
 * Suspending blood-sugar load for a ListViewModel that fetches on the IO dispatcher, publishes the
 * records, and selects the last one when any exist.
 */
package ai.dordevik.anurasdk.output.facelist

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ai.dordevik.anurasdk.output.dao.DatabaseHolder

internal suspend fun ListViewModel.loadRecordsAndSelectLastTask() {
    val records = withContext(Dispatchers.IO) {
        withContext(Dispatchers.IO) { DatabaseHolder.getBloodSugarItems() }
    }
    mutableItems.value = records
    if (records.isNotEmpty()) {
        mutableSelectedItem.value = records.last()
    }
}
