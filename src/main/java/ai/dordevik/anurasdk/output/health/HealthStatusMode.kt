package ai.dordevik.anurasdk.output.health

/**
 * The look of HomeHealthScoreView: AUTO picks one from the score, the others fix it. attrValue is
 * the value of the homeHealthStatusMode XML attribute (attrs.xml: auto 0, health 1, sub_health 2,
 * risk 3).
 */
enum class HealthStatusMode {
    AUTO,
    HEALTH,
    SUB_HEALTH,
    RISK;

    fun attrValue(): Int = when (this) {
        AUTO -> 0
        HEALTH -> 1
        SUB_HEALTH -> 2
        RISK -> 3
    }
}

/** The label and colours HomeHealthScoreView draws its score ring in for one HealthStatusMode. */
data class HealthScoreStyle(
    val label: String,
    val startColor: Int,
    val endColor: Int,
    val shadowColor: Int,
    val textColor: Int,
)
