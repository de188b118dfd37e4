/*
 * Handles two kinds of callback, chosen by mode. Mode 0 stores a self-test answer in the question
 * fragment's view model and publishes new UI state with the current position and the answered
 * count. Any other mode reads the arguments as a health-trend measure type and a detail flag sent
 * from the health archive fragment. For those, VIP-only types send non-VIP users to the purchase
 * screen, and otherwise the flag chooses between a measurement screen and a detail screen. Every
 * path returns Unit.
 */
package ai.dordevik.anurasdk.output.selftest2

import ai.dordevik.anurasdk.output.bloodoxygen.BloodOxygenMeasureNavigator
import ai.dordevik.anurasdk.output.deviceid2.DeviceIdHelper
import ai.dordevik.anurasdk.output.bloodocr.MeasureType as BloodOcrMeasureType
import ai.dordevik.anurasdk.output.camera2.ActivityNavigator
import ai.dordevik.anurasdk.output.camera2.BloodOxygenNavigator
import ai.dordevik.anurasdk.output.camera2.MeasureNavigator
import ai.dordevik.anurasdk.output.healthtrend.MeasureType
import ai.dordevik.anurasdk.output.selftestmodel.SelfTestStage
import android.content.Intent
import com.midator.pulse.feature.healtharchive.ui.fragment.HealthArchiveFragment
import com.midator.pulse.feature.measure.capture.ui.activity.BloodPressureDetailActivity
import com.midator.pulse.feature.measure.capture.ui.activity.BloodSugarDetailActivity
import com.midator.pulse.feature.measure.capture.ui.activity.HeartRateDetailActivity
import com.tools.pay.PaySdk

/**
 * 測定エントリアクション
 */
class MeasureEntryAction(
    val mode: Int,
    val target: Any,
) : (Any?, Any?) -> Any? {

    /**
     * Mode 0 records an answer: p1 is the question index and p2 the option index. Other modes open
     * screens from HealthArchiveFragment.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (mode) {
            0 -> {
                // Both casts throw if the caller passes null or something other than an Int, so
                // callers must give the question and option indices as Int.
                val questionIndex = (p1 as Int)
                val optionIndex = (p2 as Int)
                val viewModel = (target as SelfTestQuestionFragment).viewModel
                // With no current state the answer is dropped, and selections are left unchanged.
                val old = viewModel.uiState.value
                if (old != null) {
                    // QUESTION 段階かつ範囲内の質問のみ回答を記録する。
                    if (old.stage == SelfTestStage.QUESTION && questionIndex >= 0 && questionIndex < viewModel.selections.size) {
                        // Answering a question again overwrites its slot, so the count below never
                        // counts one question twice.
                        viewModel.selections[questionIndex] = optionIndex
                        // Counts the non-null slots; for example, selections [2, null, 0] give an
                        // answeredCount of 2.
                        val answeredCount = viewModel.selections.count { it != null }
                        // copy keeps the stage, test info and result, and changes only the current
                        // position, the chosen option and the count.
                        viewModel.uiState.value = old.copy(
                            currentIndex = questionIndex,
                            selectedAnswerIndex = optionIndex,
                            answeredCount = answeredCount,
                        )
                    }
                }
            }

            // Mode 1 was kotlinx.coroutines' context-element fold lambda, merged in here; it is left to that library.
            else -> {
                val type = (p1 as MeasureType)
                val showDetail = (p2 as Boolean)
                val fragment = target as HealthArchiveFragment
                // 血圧・血糖・血中酸素は VIP 限定。非 VIP の場合は購入画面を開く。
                if (!PaySdk.isVip() && (type == MeasureType.BLOOD_PRESSURE || type == MeasureType.BLOOD_SUGAR || type == MeasureType.BLOOD_OXYGEN)) {
                    DeviceIdHelper.startPurchase(fragment.requireContext(), false)
                } else if (!showDetail) {
                    // 測定画面を開く。
                    when (type) {
                        MeasureType.BLOOD_PRESSURE -> {
                            // The health-trend BLOOD_SUGAR type maps to BLOOD_GLUCOSE in the blood
                            // OCR measure enum, while blood pressure maps by the same name.
                            MeasureNavigator.start(fragment.requireContext(), BloodOcrMeasureType.BLOOD_PRESSURE)
                        }
                        MeasureType.BLOOD_SUGAR -> {
                            MeasureNavigator.start(fragment.requireContext(), BloodOcrMeasureType.BLOOD_GLUCOSE)
                        }
                        MeasureType.BLOOD_OXYGEN -> {
                            BloodOxygenMeasureNavigator.start(fragment.requireContext())
                        }
                        MeasureType.HEART_RATE, MeasureType.HRV, MeasureType.STRESS -> {
                            // These three types share one navigator, which is given the activity
                            // rather than a plain context.
                            ActivityNavigator.start(fragment.requireActivity())
                        }
                    }
                } else {
                    // 詳細画面を開く。
                    when (type) {
                        MeasureType.BLOOD_PRESSURE -> {
                            val context = fragment.requireContext()
                            context.startActivity(Intent(context, BloodPressureDetailActivity::class.java))
                        }
                        MeasureType.BLOOD_SUGAR -> {
                            val context = fragment.requireContext()
                            context.startActivity(Intent(context, BloodSugarDetailActivity::class.java))
                        }
                        MeasureType.BLOOD_OXYGEN -> {
                            // Blood oxygen details open through a navigator, while the other types
                            // start their detail activity directly with an Intent.
                            BloodOxygenNavigator.start(fragment.requireContext())
                        }
                        MeasureType.HEART_RATE, MeasureType.HRV, MeasureType.STRESS -> {
                            val context = fragment.requireContext()
                            context.startActivity(Intent(context, HeartRateDetailActivity::class.java))
                        }
                    }
                }
            }
        }
        return Unit
    }
}
