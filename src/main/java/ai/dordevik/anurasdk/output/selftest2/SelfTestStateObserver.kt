/*
 * Handles callbacks for the self-test question screen, chosen by mode. Mode 0 sets the status bar
 * spacer's height from a received value. Any other mode renders a SelfTestUiState during the
 * QUESTION stage. It updates the counter, progress bar, the pager adapter's questions and
 * selections, the pager position, and the previous and next buttons. The fragment's currentIndex
 * field keeps the last position applied to the pager, so the pager only moves when the state's
 * position differs.
 */
package ai.dordevik.anurasdk.output.selftest2

import ai.dordevik.anurasdk.output.selftest3.SelfTestUiState
import ai.dordevik.anurasdk.output.selftestmodel.SelfTestStage
import com.midator.pulse.R

/**
 * SelfTest状態オブザーバ
 */
class SelfTestStateObserver(
    val owner: SelfTestQuestionFragment,
    val mode: Int,
) : (Any?) -> Unit {

    override fun invoke(params: (Any?)) {
        when (mode) {
            0 -> {
                // Throws unless the value is an Int, which is used as a height in pixels.
                val insets = (params as Int)
                // ステータスバー領域の高さを受け取った値に合わせる。
                val b = owner.binding!!
                val layoutParams = b.questionStatusBar.layoutParams
                layoutParams.height = insets
                // Assigning the layout params back makes the view apply the new height.
                b.questionStatusBar.layoutParams = layoutParams
            }

            else -> {
                val state = (params as SelfTestUiState)
                // QUESTION 段階以外は描画しない。
                if (state.stage != SelfTestStage.QUESTION) return
                val test = state.testInfo ?: return

                val total = test.questions.size
                // 現在の位置を 1-origin に変換してカウンタ・進捗表示用に使用する。
                val position = state.currentIndex + 1
                val binding = owner.binding!!
                binding.counterText.text = "$position/$total"
                // Progress is position over total as a whole percentage, truncated; position 3 of
                // 7 gives 42.
                binding.progressIndicator.setProgressCompat((position * 100f / total).toInt(), true)

                // Copied so that later changes to the view model's selections cannot alter this
                // snapshot.
                val answerFlags = owner.viewModel.selections.toList()
                val adapter = owner.adapter!!
                // 動的リストの差分更新: ID リストが変化したかで全量/差分を判断する。
                val oldIds = adapter.questions.map { it.id }
                val newIds = test.questions.map { it.id }
                val isListChanged = oldIds != newIds
                // サイズが異なる場合はリストを置き換え、同じ場合は中身を入れ替える。
                val oldSelections = adapter.selections.toList()
                adapter.questions = test.questions
                if (adapter.selections.size != answerFlags.size) {
                    adapter.selections = answerFlags.toMutableList()
                } else {
                    adapter.selections.clear()
                    adapter.selections.addAll(answerFlags)
                }
                // ID リストが変わった場合は全量更新する。
                if (isListChanged) {
                    adapter.notifyDataSetChanged()
                } else {
                    // ID 不変時は変化した回答のみ単点更新する。
                    answerFlags.forEachIndexed { i, f ->
                        if (oldSelections.getOrNull(i) != answerFlags[i]) {
                            // getOrNull treats a position beyond the old list as changed only when
                            // its new answer is non-null. The payload lets the adapter rebind just
                            // the selection instead of the whole item.
                            adapter.notifyItemChanged(i, "payload_selection")
                        }
                    }
                }
                // 状態が変化したときのみ currentIndex を UI へ反映する。
                // 初回（-1）はアニメーションなしで移動する。
                if (owner.currentIndex != state.currentIndex) {
                    binding.viewPager.setCurrentItem(state.currentIndex, owner.currentIndex != -1)
                    owner.currentIndex = state.currentIndex
                }
                // 前へ: 先頭で無効化し、押下不能を視覚的に示す。
                val isFirst = state.currentIndex == 0
                binding.prevButton.isEnabled = !isFirst
                binding.prevButton.alpha = if (isFirst) 0.6f else 1f
                // 次へ: 未回答で淡色表示・無効化。
                val hasAnswer = state.selectedAnswerIndex != null
                binding.nextButton.isEnabled = hasAnswer
                binding.nextButton.alpha = if (hasAnswer) 1f else 0.5f
                // 末尾では完了ボタンの文言に切り替える。
                binding.nextButton.text =
                    owner.getString(if (state.currentIndex == total - 1) R.string.self_test_done else R.string.self_text_next)
            }
        }
    }
}
