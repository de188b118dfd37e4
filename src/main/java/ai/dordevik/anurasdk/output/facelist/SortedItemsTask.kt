package ai.dordevik.anurasdk.output.facelist

import ai.dordevik.anurasdk.output.bloodocr.CreateTimeComparator
import ai.dordevik.anurasdk.output.coroutines.Dispatchers
import ai.dordevik.anurasdk.output.coroutines.withContext
import ai.dordevik.anurasdk.output.dao.DatabaseHolder

internal suspend fun PulseFaceViewModel.sortedItemsTask(): List<FaceEntity> {
    val items = withContext(Dispatchers.IO) {
        DatabaseHolder.getAllPulseFaces()
    }
    // sortedWith is stable, so records the comparator ranks equal keep the query's order.
    return items.sortedWith(CreateTimeComparator(3))
}
