/*
 * Collects DatabaseHolder.eventFlow into a ViewUpdateCollector bound to this view model,
 * suspending until the flow completes.
 */
package ai.dordevik.anurasdk.output.facelist

import ai.dordevik.anurasdk.output.collectors.ViewUpdateCollector
import ai.dordevik.anurasdk.output.dao.DatabaseHolder

internal suspend fun ListViewModel.observeRecordsTask() {
    DatabaseHolder.eventFlow.collect(ViewUpdateCollector(4, this))
}
