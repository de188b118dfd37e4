/*
 * Applies one kind of update to HomeFragment2's view binding, chosen by a fixed caseIndex, from an
 * untyped value whose expected type depends on that index. Case 0 sets the spacer height and case
 * 1 sets the content's bottom padding. Case 2 asks the fragment to refresh VIP-dependent views.
 * Case 3 renders a face measurement: its score and time, the metric grid adapter and the status
 * progress bars. Cases 4, 5, 6 and every other index fill the blood pressure, blood sugar, blood
 * oxygen and pulse cards from a record list, showing the record with the latest createTime.
 */
package ai.dordevik.anurasdk.output.home

import ai.dordevik.anurasdk.output.bloodocr.CreateTimeComparator
import ai.dordevik.anurasdk.output.healthindex.HealthIndexAdapter
import ai.dordevik.anurasdk.output.membership.MembershipChecker
import ai.dordevik.anurasdk.output.metric.HealthStatus
import ai.dordevik.anurasdk.output.metric.MetricDefaults
import ai.dordevik.anurasdk.output.storage.AppPreferences
import ai.dordevik.anurasdk.output.measure.PulseViewModel
import ai.dordevik.anurasdk.output.camera2.AppContextHolder
import ai.dordevik.anurasdk.output.camera2.DimensionUtils

import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.midator.pulse.R
import com.midator.pulse.db.model.BloodOxygen
import com.midator.pulse.db.model.BloodPressure
import com.midator.pulse.db.model.BloodSugar
import com.midator.pulse.db.model.Pulse
import com.midator.pulse.db.model.PulseFace
import com.tools.pay.PaySdk

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlin.math.roundToInt

/**
 * Each instance is tied to one caseIndex for its whole life, so the caller must always pass that
 * branch's value type.
 */
class PulseHomeBinder(
    val fragment: HomeFragment2,
    val caseIndex: Int,
) : (Any?) -> Unit {
    /**
     * The value is cast without checks, so a null or wrongly typed value for the current caseIndex
     * makes the cast throw.
     */
    override fun invoke(value: Any?) {
        when (caseIndex) {
            0 -> {
                val binding = fragment.binding
                val params = binding.spacerView.layoutParams
                params.height = value as Int
                // Assigning layoutParams back, rather than only mutating them, is what makes the
                // view lay out again with the new height.
                binding.spacerView.layoutParams = params
            }
            1 -> {
                // 内容区底部内边距 = 传入高度 + 10dp
                val binding = fragment.binding
                val statusBarHeight = value as Int
                // Left, top and right padding are kept and only the bottom changes; e.g. if dp(10)
                // returns 30 and the value is 24, the bottom padding becomes 54.
                binding.contentContainer.setPadding(
                    binding.contentContainer.paddingLeft,
                    binding.contentContainer.paddingTop,
                    binding.contentContainer.paddingRight,
                    DimensionUtils.dp(10) + statusBarHeight
                )
            }
            2 -> {
                val isVip = value as Boolean
                fragment.updateVipVisibility()
            }
            3 -> {
                val binding = fragment.binding
                val model = value as PulseFace
                binding.scoreView.setScore(model.score.roundToInt())

                // Fails if AppContextHolder has not been given a context before the first face
                // result arrives.
                val context = AppContextHolder.context ?: throw IllegalStateException("call init first")
                binding.measureTimeText.text = context.getString(
                    R.string.home_measure_time,
                    SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
                        .format(Date(model.createTime))
                )
                // Membership from either source is enough to count as VIP here.
                val isVip = PaySdk.isVip() || MembershipChecker.isMember()
                // Branch order matters: a trial result always gets real metrics and action code 1
                // even without VIP, while a non-trial result needs both VIP and valid data for
                // action code 2; any other result shows MetricDefaults.sampleMetrics.
                when {
                    model.trial->{
                        val metrics=PulseViewModel.buildAllMetrics(model).sortedWith(CreateTimeComparator(8))
                        fragment.viewModel = HealthIndexAdapter(metrics,model.valid,model.trial,HomeFragmentAction(fragment, 1))
                    }
                    isVip && model.valid -> {

                        val metrics=PulseViewModel.buildAllMetrics(model).sortedWith(CreateTimeComparator(8))
                        fragment.viewModel = HealthIndexAdapter(metrics,model.valid,onAction = HomeFragmentAction(fragment, 2))
                    }
                    else -> {
                        // No onAction is passed, so the sample grid gets the adapter's default for
                        // that parameter.
                        fragment.viewModel = HealthIndexAdapter(MetricDefaults.sampleMetrics,model.valid)
                    }
                }            // 更新RecyclerView数据
                binding.recyclerView.layoutManager = GridLayoutManager(fragment.requireContext(), 3)
                // Removing the same lazily held decoration before adding it keeps repeated face
                // results from stacking duplicate spacing.
                binding.recyclerView.removeItemDecoration(fragment.lazyHolder.value)
                binding.recyclerView.addItemDecoration(fragment.lazyHolder.value)
                binding.recyclerView.adapter = fragment.viewModel
                // 按状态统计各项指标数量
                if (model.trial || model.valid) {
                    // The metrics are rebuilt unsorted, which does not matter because only counts
                    // per status are taken; e.g. 3 EXCEPTION, 5 RISK and 12 NORMAL out of 20 give
                    // bars of 3/20, 5/20 and 12/20.
                    val faceListBuildAllPulses=PulseViewModel.buildAllMetrics(model)
                    val totalCount = faceListBuildAllPulses.size
                    binding.exceptionProgress.setProgress(faceListBuildAllPulses.filter { it.status == HealthStatus.EXCEPTION }.size)
                    binding.exceptionProgress.setMaxProgress(totalCount)
                    binding.riskProgress.setProgress(faceListBuildAllPulses.filter { it.status == HealthStatus.RISK }.size)
                    binding.riskProgress.setMaxProgress(totalCount)
                    binding.normalProgress.setProgress(faceListBuildAllPulses.filter { it.status == HealthStatus.NORMAL }.size)
                    binding.normalProgress.setMaxProgress(totalCount)
                }else{
                    // 无有效数据时使用上次保存的统计值
                    val defaultExceptionCount = AppPreferences.getIntPref("key_last_measured_pulse_exception_count", 8)
                    val defaultNormalCount = AppPreferences.getIntPref("key_last_measured_pulse_normal_count", 14)
                    val defaultRiskCount = AppPreferences.getIntPref("key_last_measured_pulse_risk_count", 10)
                    // With no saved counts the defaults apply, so the total is 8 + 14 + 10 = 32
                    // and the bars read 8/32, 10/32 and 14/32.
                    val totalCount = defaultExceptionCount + defaultNormalCount + defaultRiskCount
                    binding.exceptionProgress.setProgress(defaultExceptionCount)
                    binding.exceptionProgress.setMaxProgress(totalCount)
                    binding.riskProgress.setProgress(defaultRiskCount)
                    binding.riskProgress.setMaxProgress(totalCount)
                    binding.normalProgress.setProgress(defaultNormalCount)
                    binding.normalProgress.setMaxProgress(totalCount)
                }
            }
            4 -> {
                // 更新血压卡片
                val list = value as List<BloodPressure>
                // The value container and the empty view are always set to opposite visibilities,
                // so exactly one of them shows.
                val hasData = list.isNotEmpty()
                val binding = fragment.binding
                // 主要内容容器
                binding.vitalsLayout.bloodPressureValueContainer.visibility = if (hasData) View.VISIBLE else View.GONE

                // 无数据状态显示
                binding.vitalsLayout.bloodPressureEmpty.visibility = if (hasData) View.GONE else View.VISIBLE

                // 处理有数据时的显示
                if (hasData) {
                    // The !! cannot fail because the list is non-empty here; if several records
                    // share the latest createTime, the first of them is shown.
                    val lastBp = list.maxByOrNull { it.createTime }!!
                    binding.vitalsLayout.bloodPressureValue.text =
                        "${lastBp.sys}/${lastBp.dia}" // 显示最新血压值

                }
            }
            5 -> {
                // 更新血糖卡片
                val list = value as List<BloodSugar>
                val hasData = list.isNotEmpty()
                val binding = fragment.binding

                // 主要内容容器
                binding.vitalsLayout.bloodSugarValueContainer.visibility = if (hasData) View.VISIBLE else View.GONE

                // 无数据状态显示
                binding.vitalsLayout.bloodSugarEmpty.visibility = if (hasData) View.GONE else View.VISIBLE

                // 处理有数据时的显示
                if (hasData) {
                    val lastBs = list.maxByOrNull { it.createTime }!!
                    // The unit label is set only when there is data, so it keeps whatever text it
                    // had while the empty view shows.
                    binding.vitalsLayout.bloodSugarValue.text =
                        lastBs.formatMmol() // 显示最新血糖值

                    // 显示血糖单位
                    binding.vitalsLayout.bloodSugarUnit.text = fragment.getString(R.string.blood_sugar_unit_mmol_l)
                }
            }
            6 -> {
                // 更新血氧卡片
                val list = value as List<BloodOxygen>
                val hasData = list.isNotEmpty()
                val binding = fragment.binding

                // 主要内容容器
                binding.vitalsLayout.bloodOxygenValueContainer.visibility = if (hasData) View.VISIBLE else View.GONE

                // 无数据状态显示
                binding.vitalsLayout.bloodOxygenEmpty.visibility =
                    if (hasData) View.GONE else View.VISIBLE

                // 处理有数据时的显示
                if (hasData) {
                    val lastBo = list.maxByOrNull { it.createTime }!!
                    binding.vitalsLayout.bloodOxygenValue.text =
                        lastBo.valuePercent.toString() // 显示最新血氧值

                }
            }
            else -> {
                // 更新脉搏卡片
                val list = value as List<Pulse>
                val hasData = list.isNotEmpty()
                val binding = fragment.binding
                // 主要内容容器
                binding.vitalsLayout.hrValueContainer.visibility = if (hasData) View.VISIBLE else View.GONE
                // 无数据状态显示
                binding.vitalsLayout.hrEmpty.visibility = if (hasData) View.GONE else View.VISIBLE
                // 处理有数据时的显示
                if (hasData) {
                    val lastPulse = list.maxByOrNull { it.createTime }!!
                    binding.vitalsLayout.hrValue.text = lastPulse.pulse.toString() // 显示最新脉搏值
                }
            }
        }
    }
}
