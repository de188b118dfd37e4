package ai.dordevik.anurasdk.output.selftestmodel

/** A finished self-test: the summed option scores, their risk level and the highest total possible. */
data class QuestionResult(
    val riskScore: Int,
    val level: RiskLevel,
    val maxScore: Int
)
