package ai.dordevik.anurasdk.output.factories

import ai.dordevik.anurasdk.output.camera2.AppContextHolder
import ai.dordevik.anurasdk.output.dao.BloodOxygenDaos
import ai.dordevik.anurasdk.output.dao.BloodPressureDaos
import ai.dordevik.anurasdk.output.dao.BloodSugarDaos
import ai.dordevik.anurasdk.output.dao.DatabaseHolder
import ai.dordevik.anurasdk.output.dao.HealthDaos
import ai.dordevik.anurasdk.output.dao.PulseFaceDaos
import ai.dordevik.anurasdk.output.storage.AppPreferences
import android.content.Context
import com.google.gson.Gson
import com.midator.pulse.db.HealthDatabase
import com.midator.pulse.db.HealthDatabase_Impl

/**
 * Builds the app-wide objects that DatabaseHolder and AppPreferences create lazily; kind picks
 * which: 8 the database, 9 to 13 its DAO holders (pulse, blood pressure, glucose, SpO2, face
 * scans), 20 the preferences, 21 their editor, 22 the Gson instance.
 */
class LazyFactory<T>(private val kind: Int) : () -> T {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): T = when (kind) {
        8 -> HealthDatabase.build(AppContextHolder.requireContext())
        9 -> HealthDaos(database())
        10 -> BloodPressureDaos(database())
        11 -> BloodSugarDaos(database())
        12 -> BloodOxygenDaos(database())
        13 -> PulseFaceDaos(database())
        20 -> AppContextHolder.requireContext().getSharedPreferences("com.midator.pulse", Context.MODE_PRIVATE)
        21 -> AppPreferences.preferences.edit()
        22 -> Gson()
        else -> throw IllegalArgumentException("No lazy value of kind $kind")
    } as T

    private fun database() = DatabaseHolder.cacheLazy.value as HealthDatabase_Impl
}
