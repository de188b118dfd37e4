package ai.dordevik.anurasdk.output.selftestmodel

import ai.dordevik.anurasdk.output.questionnaire.Question
import androidx.annotation.DrawableRes
import com.midator.pulse.feature.selftest.model.SelfTestType

/**
 * One self-test: its intro texts, how many minutes it takes ([duration]), its logo, its questions
 * and the risk levels a total score falls into.
 */
data class Questionnaire(
    val type: SelfTestType,
    val title: String,
    val subtitle: String,
    val duration: Int,
    @DrawableRes val imageUrl: Int,
    val questions: List<Question>,
    val advices: List<RiskLevel>
)
