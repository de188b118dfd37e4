package ai.dordevik.anurasdk.output.selftest3

import ai.dordevik.anurasdk.output.selftestmodel.QuestionResult
import ai.dordevik.anurasdk.output.selftestmodel.SelfTestStage
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import com.midator.pulse.feature.selftest.model.SelfTestType

/**
 * The state of one self-test, shared by SelfTestActivity and its pages: the questionnaire and
 * stage in [uiState], and the chosen option index per question in [selections].
 */
class SelfTestViewModel : ViewModel() {

    val uiState = MutableLiveData<SelfTestUiState>()

    /** The stage alone, so the page is swapped only when the stage changes. */
    val stage: LiveData<SelfTestStage> = uiState.map { it.stage }.distinctUntilChanged()

    var selfTestType: SelfTestType = SelfTestType.HEART

    var selections: MutableList<Int?> = mutableListOf()

    /** Leaves the intro for the first question. */
    fun start() {
        val state = uiState.value ?: return
        uiState.value = state.copy(stage = SelfTestStage.QUESTION, currentIndex = 0)
    }

    fun saveAnswer(index: Int, option: Int) {
        if (index !in selections.indices) return
        selections[index] = option
        val state = uiState.value ?: return
        uiState.value = state.copy(
            currentIndex = index,
            selectedAnswerIndex = option,
            answeredCount = selections.count { it != null }
        )
    }

    fun getAnswer(index: Int): Int? = selections.getOrNull(index)

    /**
     * Sums the chosen options' scores (an unanswered question adds 0), picks the risk level whose
     * range holds the total (the last one when none does) and shows the result.
     */
    fun submit() {
        val state = uiState.value ?: return
        val test = state.testInfo ?: return
        val questions = test.questions
        val total = selections.mapIndexed { i, answer ->
            answer?.let { questions.getOrNull(i)?.options?.getOrNull(it)?.score } ?: 0
        }.sum()
        val level = test.advices.find { total in it.range } ?: test.advices.last()
        val maxScore = questions.sumOf { q -> q.options.maxOfOrNull { it.score } ?: 0 }
        uiState.value = state.copy(
            stage = SelfTestStage.RESULT,
            result = QuestionResult(total, level, maxScore),
            resultTimestamp = System.currentTimeMillis()
        )
    }
}
