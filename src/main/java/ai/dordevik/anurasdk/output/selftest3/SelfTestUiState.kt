/*
 * Holds the self-test screen state. It starts at the intro stage and question 0, with no
 * questionnaire, selected answer, result or timestamp. As a data class, it compares by value and
 * supports copy.
 */
package ai.dordevik.anurasdk.output.selftest3

import ai.dordevik.anurasdk.output.selftestmodel.QuestionResult
import ai.dordevik.anurasdk.output.selftestmodel.Questionnaire
import ai.dordevik.anurasdk.output.selftestmodel.SelfTestStage

data class SelfTestUiState(

    val testInfo: Questionnaire? = null,
    val stage: SelfTestStage = SelfTestStage.INTRO,
    val currentIndex: Int = 0,
    val selectedAnswerIndex: Int? = null,
    val result: QuestionResult? = null,
    val answeredCount: Int = 0,
    val resultTimestamp: Long? = null
)
