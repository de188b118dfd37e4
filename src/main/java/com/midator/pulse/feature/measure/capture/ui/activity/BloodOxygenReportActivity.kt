/*
 * Shows a blood oxygen result screen. onCreate inflates the layout, checks that each expected
 * child view exists, wraps the found views in a CameraBinding and sets the root as content.
 * initData then reads the SpO2 value and measure time from the Intent and maps the value to one of
 * four level constants. That level picks the tag text, tag background and advice text. initClick
 * runs last and attaches listeners to the back and save views.
 */
package com.midator.pulse.feature.measure.capture.ui.activity

import ai.dordevik.anurasdk.output.base.EdgeToEdgeActivity
import ai.dordevik.anurasdk.output.camera2.Analytics
import ai.dordevik.anurasdk.output.camera2.CameraBinding
import ai.dordevik.anurasdk.output.camera2.ViewUtils
import ai.dordevik.anurasdk.output.home.HomeLiveDataHolder
import ai.dordevik.anurasdk.output.measurereport.BloodOxygenReportClickListener

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.Space
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings

import com.midator.pulse.PulseApplication
import com.midator.pulse.R
import com.midator.pulse.feature.measure.capture.ui.view.BloodOxygenStandardLineView

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class BloodOxygenReportActivity : EdgeToEdgeActivity() {
    // 血氧等级常量
    companion object {
        const val LEVEL_NORMAL = 0     // 正常 (95%+)
        const val LEVEL_MILD = 1       // 轻度偏低 (91-94%)
        const val LEVEL_MODERATE = 2   // 中度偏低 (80-90%)
        const val LEVEL_SEVERE = 3     // 重度偏低 (<80%)
    }

    /**
     * Assigned in onCreate before the inset observer, initData and initClick read views through
     * it, so reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: CameraBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val rootView = layoutInflater.inflate(R.layout.activity_blood_oxygen_report, null, false)

        // 按顺序查找必需的子视图，缺失时抛出异常
        fun <T : View> requireView(id: Int): T =
            ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + rootView.resources.getResourceName(id)
                )

        // Every listed ID is looked up, including those whose result is discarded, so a layout
        // missing any of them fails at once with a NullPointerException naming the resource.
        val advice1Tag = requireView<View>(R.id.advice_1_tag)
        val back = requireView<ImageView>(R.id.back)
        val btnSave = requireView<TextView>(R.id.btn_save)
        val dataSource = requireView<TextView>(R.id.data_source)
        requireView<TextView>(R.id.disclaimer)
        val healthAdvice1 = requireView<TextView>(R.id.health_advice_1)
        requireView<TextView>(R.id.health_advice_title)
        val levelBar = requireView<BloodOxygenStandardLineView>(R.id.level_bar)
        val levelTag = requireView<TextView>(R.id.level_tag)
        requireView<ScrollView>(R.id.scroll)
        val spaceTop = requireView<Space>(R.id.space_top)
        requireView<TextView>(R.id.time_title)
        val timeValue = requireView<TextView>(R.id.time_value)
        requireView<TextView>(R.id.title)
        requireView<ConstraintLayout>(R.id.title_bar)
        val value = requireView<TextView>(R.id.value)

        // The inflated root must be a ConstraintLayout; any other root type throws
        // ClassCastException here.
        val rootLayout = rootView as ConstraintLayout
        binding = CameraBinding(
            rootLayout, advice1Tag, back, btnSave, dataSource, healthAdvice1,
            levelBar, levelTag, spaceTop, timeValue, value, 1
        )
        setContentView(rootLayout)

        Analytics.logEvent("event_bo_measure_confirm_page_show", null)

        ViewUtils.applyRtlMirror(binding.back as ImageView, PulseApplication.isRtl)

        // Observed with this activity as lifecycle owner, so each new top inset value sets the
        // spacer's height to that value while the screen is active.
        HomeLiveDataHolder.insetTop.observe(this) { binding.statusBarSpace.layoutParams = binding.statusBarSpace.layoutParams.apply { height = it } }
        initData()
        initClick()
    }

    private fun initClick() {
        // Both views get the same listener type bound to this activity, told apart only by the int
        // passed: 0 for back and 1 for save.
        binding.apply {
            (back as ImageView).setOnClickListener(BloodOxygenReportClickListener(this@BloodOxygenReportActivity, 0))
            (btnSave as TextView).setOnClickListener(BloodOxygenReportClickListener(this@BloodOxygenReportActivity, 1))
        }
    }

    private fun initData() {
        // 从 Intent 中获取血氧值
        val spo2Value = intent.getIntExtra("extra_spo2", 95)

        // 获取测量时间
        val measureTime = intent.getLongExtra("extra_measure_time", System.currentTimeMillis())

        // 根据血氧值判断等级
        val level = when {
            // Checks run top down, so each branch only needs its lower bound: 94 fails 95 but
            // passes 91 and is mild, 90 is moderate and 79 is severe.
            spo2Value >= 95 -> LEVEL_NORMAL
            spo2Value >= 91 -> LEVEL_MILD
            spo2Value >= 80 -> LEVEL_MODERATE
            else -> LEVEL_SEVERE
        }

        // 显示血氧数值
        (binding.value as TextView).text = getString(R.string.report_blood_oxygen_value_format, spo2Value)

        // 显示等级
        (binding.levelTag as TextView).text = getOxygenLevelLabel(level)

        // 设置等级标签背景颜色
        val bgResId = when (level) {
            LEVEL_NORMAL -> R.drawable.shape_report_level_tag_bo_normal
            LEVEL_MILD -> R.drawable.shape_report_level_tag_bo_mild
            LEVEL_MODERATE -> R.drawable.shape_report_level_tag_bo_moderate
            else -> R.drawable.shape_report_level_tag_bo_severe
        }
        (binding.levelTag as TextView).setBackgroundResource(bgResId)
        (binding.levelTag as TextView).visibility = View.VISIBLE

        // 设置数值标尺
        (binding.levelBar as BloodOxygenStandardLineView).setBloodOxygen(spo2Value)

        // 设置健康建议
        val advice = when (level) {
            LEVEL_NORMAL -> getString(R.string.report_blood_oxygen_advice_normal)
            LEVEL_MILD -> getString(R.string.report_blood_oxygen_advice_mild)
            LEVEL_MODERATE -> getString(R.string.report_blood_oxygen_advice_moderate)
            else -> getString(R.string.report_blood_oxygen_advice_severe)
        }
        (binding.healthAdvice1 as TextView).text = advice
        (binding.healthAdvice1 as TextView).visibility = View.VISIBLE

        // 设置时间
        val timeStr = try {
            // Month and day are not zero padded, while hour and minute are, on a 24-hour clock. If
            // formatting throws, the time field shows an empty string.
            val sdf = SimpleDateFormat("yyyy-M-d HH:mm", Locale.getDefault())
            sdf.format(Date(measureTime))
        } catch (e: Exception) {
            ""
        }
        (binding.timeValue as TextView).text = timeStr

        // 数据来源显示
        (binding.dataSource as TextView).text = getString(
            R.string.report_data_source,
            getString(R.string.report_blood_oxygen_data_source)
        )
    }

    /**
     * 获取血氧等级标签文本
     */
    fun getOxygenLevelLabel(level: Int): String {
        // Any int other than 0, 1 or 2 falls through to the severe label, matching the severe
        // fallback used for the background and advice.
        return when (level) {
            LEVEL_NORMAL -> getString(R.string.report_blood_oxygen_level_normal)
            LEVEL_MILD -> getString(R.string.report_blood_oxygen_level_mild)
            LEVEL_MODERATE -> getString(R.string.report_blood_oxygen_level_moderate)
            else -> getString(R.string.report_blood_oxygen_level_severe)
        }
    }
}
