package ai.dordevik.anurasdk.output.metric

/**
 * Sample metrics for the home health-index grid of users who are not members: the six disease
 * risks the grid shows, with made-up example values, drawn under the grid's mask in place of
 * their own results.
 */
object MetricDefaults {
    val sampleMetrics: List<RiskScoreCalculator> = listOf(
        RiskScoreCalculator(0.06f, 4),
        RiskScoreCalculator(0.02f, 8),
        RiskScoreCalculator(0.04f, 17),
        RiskScoreCalculator(0.5f, 12),
        RiskScoreCalculator(0.3f, 19),
        RiskScoreCalculator(0.6f, 7),
    )
}
