package ai.dordevik.anurasdk.output.K5

/** The home blood-pressure detail's name for [ai.dordevik.anurasdk.output.bloodpressuredetail.BloodPressureDetailClickListener]. */
typealias b = ai.dordevik.anurasdk.output.bloodpressuredetail.BloodPressureDetailClickListener
