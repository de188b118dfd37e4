package ai.dordevik.anurasdk.output.dao

import ai.dordevik.anurasdk.output.coroutines.Dispatchers
import ai.dordevik.anurasdk.output.coroutines.withContext
import ai.dordevik.anurasdk.output.factories.LazyFactory
import ai.dordevik.anurasdk.output.flow.MutableSharedFlow
import ai.dordevik.anurasdk.output.queries.IndexedQueryCallable
import ai.dordevik.anurasdk.output.records.HealthRecordReader
import androidx.room.util.performSuspending
import com.midator.pulse.db.model.PulseFace

// Lazily created DAOs and shared event flows
object DatabaseHolder {
    /**
     * Each lazy value is built on first access and then reused; Kotlin's default lazy mode
     * synchronizes that first build across threads.
     */
    @JvmField val cacheLazy = lazy(LazyFactory(8))
    @JvmField val primaryFlow = MutableSharedFlow<Any>(0, 1)
    @JvmField val secondaryFlow = MutableSharedFlow<Any>(0, 1)
    @JvmField val tertiaryFlow = MutableSharedFlow<Any>(0, 1)
    @JvmField val indexedLazy: Lazy<VectorData> = lazy(LazyFactory(9))
    @JvmField val reversedLazy: Lazy<HistoryDaos> = lazy(LazyFactory(10))
    @JvmField val listLazy: Lazy<BloodSugarDaos> = lazy(LazyFactory(11))
    @JvmField val latestLazy: Lazy<BloodOxygenDaos> = lazy(LazyFactory(12))
    @JvmField val databaseLazy: Lazy<PulseFaceDaos> = lazy(LazyFactory(13))
    @JvmField val eventFlow = MutableSharedFlow<Any>(0, 1)

    /**
     * Every caller gets the same instance, which is created on the first call.
     */
    fun getDatabase(): PulseFaceDaos = databaseLazy.value

    // Stores the face record on the IO dispatcher
    suspend fun runOnIoWithFace(record: PulseFace) = withContext(Dispatchers.IO) {
        getDatabase().insert(record)
    }

    // Reads the history records on the IO dispatcher and returns them in reverse order
    suspend fun runOnIo() = withContext(Dispatchers.IO) {
        performSuspending(reversedLazy.value.db, true, false, HealthRecordReader(27)).reversed()
    }

    // Reads the records of the given type on the IO dispatcher and returns them in reverse order
    suspend fun runOnIoWithType(typeIndex: Int) = withContext(Dispatchers.IO) {
        // Both reads of indexedLazy.value return the same cached object, so the query runs against
        // the DAO it was built with. An empty result stays empty after reversal.
        performSuspending(indexedLazy.value.db, true, false, IndexedQueryCallable(indexedLazy.value, typeIndex))
            .reversed()
    }
}
