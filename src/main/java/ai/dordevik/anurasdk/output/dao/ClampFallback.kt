package ai.dordevik.anurasdk.output.dao

import ai.dordevik.anurasdk.output.metric.HealthStatus

/**
 * The status rule of one face-measurement metric, numbered as PulseDaoQueries numbers its metric
 * ids (6 systolic … 24 overall metabolic risk): the status of the range segment a value falls in.
 */
class ClampFallback(private val id: Int) : (Float) -> HealthStatus {
    override fun invoke(value: Float): HealthStatus = PulseDaoQueries(id).invoke(value) as HealthStatus
}
