/*
 * Suspending blood-oxygen load that replaces only the item list, and the caller must resume on the
 * main thread because value is set directly.
 */
package ai.dordevik.anurasdk.output.facelist

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ai.dordevik.anurasdk.output.dao.DatabaseHolder

internal suspend fun ItemsViewModel.loadItemsTask() {
    val items =
        withContext(Dispatchers.IO) {
            withContext(Dispatchers.IO) { DatabaseHolder.getBloodOxygenItems() }
        }
    mutableItems.value = items
}
