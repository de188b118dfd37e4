package ai.dordevik.anurasdk.output.C4

/** The home blood-pressure detail's name for the add sheet [ai.dordevik.anurasdk.output.binding.DataHub]. */
typealias m = ai.dordevik.anurasdk.output.binding.DataHub
