package ai.dordevik.anurasdk.output.metric

/**
 * How one health metric reads against its reference range: inside it, a step outside it, or far
 * outside it. RiskScoreCalculator gives each of its range segments one of these.
 */
enum class HealthStatus {
    NORMAL,
    RISK,
    EXCEPTION,
}
