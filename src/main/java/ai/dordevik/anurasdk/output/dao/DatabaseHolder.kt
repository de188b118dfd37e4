package ai.dordevik.anurasdk.output.dao

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ai.dordevik.anurasdk.output.factories.LazyFactory
import kotlinx.coroutines.flow.MutableSharedFlow
import ai.dordevik.anurasdk.output.queries.IndexedQueryCallable
import ai.dordevik.anurasdk.output.records.HealthRecordReader
import androidx.room.util.performSuspending
import com.midator.pulse.db.HealthDatabase
import com.midator.pulse.db.model.BloodOxygen
import com.midator.pulse.db.model.BloodPressure
import com.midator.pulse.db.model.BloodSugar
import com.midator.pulse.db.model.PulseFace

// Lazily created DAOs and shared event flows
object DatabaseHolder {
    /**
     * Each lazy value is built on first access and then reused; Kotlin's default lazy mode
     * synchronizes that first build across threads.
     */
    @JvmField val cacheLazy: Lazy<HealthDatabase> = lazy(LazyFactory(8))
    @JvmField val primaryFlow = MutableSharedFlow<Any>(0, 1)
    @JvmField val secondaryFlow = MutableSharedFlow<Any>(0, 1)
    @JvmField val tertiaryFlow = MutableSharedFlow<Any>(0, 1)
    @JvmField val indexedLazy: Lazy<HealthDaos> = lazy(LazyFactory(9))
    @JvmField val reversedLazy: Lazy<BloodPressureDaos> = lazy(LazyFactory(10))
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
        PulseFaceWriter(record)(this)
    }

    // Reads the history records on the IO dispatcher and returns them in reverse order
    suspend fun runOnIo() = withContext(Dispatchers.IO) {
        (performSuspending(reversedLazy.value.database, true, false, HealthRecordReader(27)) as List<BloodPressure>).reversed()
    }

    // Reads the records of the given type on the IO dispatcher and returns them in reverse order
    suspend fun runOnIoWithType(typeIndex: Int) = withContext(Dispatchers.IO) {
        // Both reads of indexedLazy.value return the same cached object, so the query runs against
        // the DAO it was built with. An empty result stays empty after reversal.
        performSuspending(indexedLazy.value.database, true, false, IndexedQueryCallable(indexedLazy.value, typeIndex))
            .reversed()
    }

    // Every face scan, newest first
    suspend fun getAllPulseFaces() = withContext(Dispatchers.IO) {
        dbQueryTwoLambda() as List<PulseFace>
    }

    // Today's newest valid face scan analysed by the server, or null
    suspend fun queryLatestIO() = withContext(Dispatchers.IO) {
        dbQueryFourLambda() as PulseFace?
    }

    // The newest face scan of any kind, or null
    suspend fun queryHistoryIO() = withContext(Dispatchers.IO) {
        dbQueryThreeLambda() as PulseFace?
    }

    // The seven newest SpO2 readings, oldest first
    suspend fun getBloodOxygenItems() = withContext(Dispatchers.IO) { reversedLatestLambda() }

    // The seven newest glucose readings, oldest first
    suspend fun getBloodSugarItems() = withContext(Dispatchers.IO) { reversedLatestDLambda() }

    // Each insert writes on the IO dispatcher; blood pressure and glucose then emit their reloaded
    // lists on secondaryFlow and eventFlow
    suspend fun insertBloodPressure(record: BloodPressure) = withContext(Dispatchers.IO) {
        BloodPressureEmitter(record)(this)
    }

    suspend fun insertBloodSugar(record: BloodSugar) = withContext(Dispatchers.IO) {
        BloodSugarEmitter(record)(this)
    }

    suspend fun insertBloodOxygen(record: BloodOxygen) = withContext(Dispatchers.IO) {
        BloodOxygenWriter(record)(this)
    }
}
