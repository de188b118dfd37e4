package ai.dordevik.anurasdk.output.O5

/** The home blood-pressure detail's name for [ai.dordevik.anurasdk.output.bloodpressure2.BloodPressureHistoryAdapter]. */
typealias c = ai.dordevik.anurasdk.output.bloodpressure2.BloodPressureHistoryAdapter
