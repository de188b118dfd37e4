package ai.dordevik.anurasdk.output.K5

/** The home blood-pressure detail's name for [ai.dordevik.anurasdk.output.bloodpressuredetail.BloodPressureDetailUpdater]. */
typealias a = ai.dordevik.anurasdk.output.bloodpressuredetail.BloodPressureDetailUpdater
