package ai.dordevik.anurasdk.output.train

/** Where a workout is: the lead-in before an action, the action itself, or the closing summary. */
enum class TrainPhase {
    PRE_TRAIN,
    TRAIN,
    SUMMARY
}
