/*
 * Handles three buttons on the self-test question screen, chosen by mode. Mode 0 closes the
 * hosting activity and mode 1 moves the view pager back one question. Any other mode pages
 * forward, or on the last question scores the answers and moves the view model state to the RESULT
 * stage. Modes 1 and up need the fragment's binding to be non-null when clicked.
 */
package ai.dordevik.anurasdk.output.selftest2

import ai.dordevik.anurasdk.output.selftestmodel.QuestionResult
import ai.dordevik.anurasdk.output.selftestmodel.SelfTestStage
import android.view.View

/**
 * SelfTestクリックリスナ
 */
class SelfTestClickListener(
    val owner: SelfTestQuestionFragment,
    val mode: Int,
) : View.OnClickListener {

    override fun onClick(params: (View?)) {
        when (mode) {
            0 -> owner.requireActivity().finish()
            1 -> {
                // 前の質問へ移動する。先頭での押下は無視して範囲外アクセスを防ぐ。
                val b = owner.binding!!
                val index = b.viewPager.currentItem
                if (index > 0) b.viewPager.currentItem = index - 1
            }

            else -> {
                // Without state or test info the click does nothing.
                val state = owner.viewModel.uiState.value ?: return
                val test = state.testInfo ?: return
                val binding = owner.binding!!
                // 最後の質問では結果を計算し、それ以外は次の質問へ進む。
                if (binding.viewPager.currentItem >= test.questions.lastIndex) {
                    val viewModel = owner.viewModel
                    val old = viewModel.uiState.value
                    if (old != null) {
                        val test = old.testInfo
                        if (test != null) {
                            val questions = test.questions
                            // 各質問の選択肢スコアを合計し、該当するアドバイスを選ぶ。
                            val indices = viewModel.selections.mapIndexed { i, answer ->
                                answer?.let { questions[i].options.getOrNull(it)?.score } ?: 0
                            }
                            // Unanswered questions, and option indices outside a question's
                            // options, add 0. For example, answers [1, null] where the first
                            // question scores [0, 2, 4] give a total of 2.
                            val totalScore = indices.sum()
                            // Picks the first advice whose range contains the total, and falls
                            // back to the last advice when none matches.
                            val result = test.advices.find { totalScore in it.range } ?: test.advices.last()
                            // The maximum possible score, the sum of each question's highest
                            // option score; for option scores [0, 2, 4] and [1, 3] it is 7.
                            val fullScore = questions.sumOf { question -> question.options.maxOf { it.score } }
                            viewModel.uiState.value = old.copy(
                                stage = SelfTestStage.RESULT,
                                result = QuestionResult(totalScore, result, fullScore),
                                resultTimestamp = System.currentTimeMillis(),
                            )
                        }
                    }
                } else {
                    // Paging forward only changes the pager page; the view model state is not
                    // updated here.
                    binding.viewPager.currentItem = binding.viewPager.currentItem + 1
                }
            }
        }
    }
}
