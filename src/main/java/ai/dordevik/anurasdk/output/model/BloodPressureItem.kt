package ai.dordevik.anurasdk.output.model

import com.midator.pulse.db.model.BloodPressure

/**
 * One reading row of the blood pressure history lists (BloodPressureHistoryAdapter).
 */
data class BloodPressureItem(val bloodPressure: BloodPressure)
