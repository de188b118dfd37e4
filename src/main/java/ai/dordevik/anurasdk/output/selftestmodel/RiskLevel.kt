package ai.dordevik.anurasdk.output.selftestmodel

/** A risk level: the total scores it covers, its name and the advice shown with it. */
data class RiskLevel(
    val range: IntRange,
    val title: String,
    val suggestion: String
)
