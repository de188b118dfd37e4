/*
 * Builds the blood glucose report screen from Intent extras. It inflates the layout, confirms that
 * each required child view exists, wraps those views in the binding, and only then calls
 * setContentView. The mg/dL value picks one of four levels, and that level drives the label, the
 * tag background and the pair of advice strings. The line view also receives the mg/dL value,
 * while the headline shows the mmol/L value. The top spacer's height follows a shared inset
 * LiveData, and two views get q listeners built with this activity and 0 or 1.
 */
package com.midator.pulse.feature.measure.capture.ui.activity

import ai.dordevik.anurasdk.output.measurereport.BloodSugarReportClickListener as q
import ai.dordevik.anurasdk.output.base.EdgeToEdgeActivity
import ai.dordevik.anurasdk.output.camera2.ViewUtils
import ai.dordevik.anurasdk.output.layout.MetricCardBinding as b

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
import com.midator.pulse.feature.measure.capture.ui.view.BloodSugarStandardLineView

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 血糖检测完成报告页面。
 *
 * 展示血糖数值（mmol/L）、评级（偏低/正常/糖尿病前期/糖尿病）、
 * 等级条、健康建议、测量时间与数据来源。检测结果由 Intent 传入。
 */
class BloodSugarReportActivity : EdgeToEdgeActivity() {

    /**
     * Assigned once in onCreate; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: b

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent and not attached, so the views exist only inside this tree until
        // setContentView installs the root.
        val root = layoutInflater.inflate(R.layout.activity_blood_sugar_report, null, false)

        // 按顺序查找必需的子视图，缺失时抛出异常
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(root, id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        val advice1Tag = requireChild<View>(R.id.advice_1_tag)
        val advice2Tag = requireChild<View>(R.id.advice_2_tag)
        val back = requireChild<ImageView>(R.id.back)
        val btnSave = requireChild<TextView>(R.id.btn_save)
        val dataSource = requireChild<TextView>(R.id.data_source)
        // The result is discarded, but the lookup still makes inflation fail fast with the view's
        // resource name if this child is missing from the layout.
        requireChild<TextView>(R.id.disclaimer)
        val healthAdvice1 = requireChild<TextView>(R.id.health_advice_1)
        val healthAdvice2 = requireChild<TextView>(R.id.health_advice_2)
        requireChild<TextView>(R.id.health_advice_title)
        val levelBar = requireChild<BloodSugarStandardLineView>(R.id.level_bar)
        val levelTag = requireChild<TextView>(R.id.level_tag)
        requireChild<ScrollView>(R.id.scroll)
        val spaceTop = requireChild<Space>(R.id.space_top)
        requireChild<TextView>(R.id.time_title)
        val timeValue = requireChild<TextView>(R.id.time_value)
        val titleText = requireChild<TextView>(R.id.title)
        requireChild<ConstraintLayout>(R.id.title_bar)
        val value = requireChild<TextView>(R.id.value)

        // Throws ClassCastException if the layout's root is not a ConstraintLayout.
        val layout = root as ConstraintLayout
        binding = b(layout, advice1Tag, advice2Tag, back, btnSave, dataSource,
            healthAdvice1, healthAdvice2, levelBar, levelTag, spaceTop,
            timeValue, titleText, value, 1)
        setContentView(layout)
        // Mirrors the ImageView only when the app reports a right-to-left layout.
        ViewUtils.applyRtlMirror(binding.skewInverseRotationMatrix as ImageView, PulseApplication.isRtl)
        // Observed with the activity as lifecycle owner, so updates stop on destroy. Each emitted
        // value becomes the spacer's height, and reassigning layoutParams makes the change take
        // effect.
        ai.dordevik.anurasdk.output.home.HomeLiveDataHolder.insetTop.observe(this) {
            (binding.endOpacity as Space).layoutParams = (binding.endOpacity as Space).layoutParams.apply { height = it } }

        // 从 Intent 读取检测结果
        val valueMgdl = intent.getIntExtra("extra_value_mgdl", 86)
        // When the mmol extra is absent it is derived from mg/dL (e.g. 99 / 18 = 5.5). The level
        // is always chosen from mg/dL, so a caller-supplied mmol value never changes the level.
        val valueMmol = intent.getFloatExtra("extra_value_mmol", valueMgdl / 18f)
        // A missing timestamp falls back to the moment the screen is created.
        val measureTime = intent.getLongExtra("extra_measure_time", System.currentTimeMillis())
        // Bounds are strict upper limits: 69 gives 0, 70 gives 1, 100 gives 2, 125 gives 2 and 126
        // gives 3. Negative values land in 0.
        val levelIndex = when {
            valueMgdl < 70 -> 0    // 偏低
            valueMgdl < 100 -> 1   // 正常
            valueMgdl < 126 -> 2   // 糖尿病前期
            else -> 3              // 糖尿病
        }
        // Each index maps to the label for that same index in getLevelLabel.
        val levelLabel = when (levelIndex) {
            0 -> getLevelLabel(0)
            1 -> getLevelLabel(1)
            2 -> getLevelLabel(2)
            else -> getLevelLabel(3)
        }
        val recommendations = when (levelIndex) {
            0 -> listOf(getString(R.string.report_blood_glucose_advice_low_1), getString(R.string.report_blood_glucose_advice_low_2))
            1 -> listOf(getString(R.string.report_blood_glucose_advice_normal_1), getString(R.string.report_blood_glucose_advice_normal_2))
            2 -> listOf(getString(R.string.report_blood_glucose_advice_prediabetes_1), getString(R.string.report_blood_glucose_advice_prediabetes_2))
            else -> listOf(getString(R.string.report_blood_glucose_advice_diabetes_1), getString(R.string.report_blood_glucose_advice_diabetes_2))
        }

        // ── 标题 ──
        (binding.skew as TextView).setText(R.string.report_blood_glucose_title)

        // ── 主数值（mmol/L）──
        (binding.skewAngle as TextView).text = getString(R.string.report_blood_glucose_value_mmol,
            String.format("%.1f", valueMmol))

        // ── 评级标签 + 等级条 ──
        (binding.rotation as TextView).text = levelLabel
        (binding.rotation as TextView).setBackgroundResource(
            when (levelIndex) {
                // Uses the same index as the label, so the tag text and its colour shape always
                // agree.
                0 -> R.drawable.shape_report_level_tag_bs_low
                1 -> R.drawable.shape_report_level_tag_bs_normal
                2 -> R.drawable.shape_report_level_tag_bs_prediabetes
                else -> R.drawable.shape_report_level_tag_bs_diabetes
            }
        )
        (binding.rotation as TextView).visibility = View.VISIBLE

        (binding.startOpacity as BloodSugarStandardLineView).setBloodSugarMgDl(valueMgdl)

        // ── 健康建议 ──
        (binding.position as TextView).text = recommendations[0]
        (binding.position as TextView).visibility = View.VISIBLE

        if (recommendations.size > 1) {
            (binding.scale as TextView).text = recommendations[1]
            (binding.scale as TextView).visibility = View.VISIBLE
        } else {
            (binding.scale as TextView).visibility = View.GONE
        }

        // ── 测量时间 + 数据来源 ──
        (binding.opacity as TextView).text = try {
            // Months and days are not zero-padded, while hours use the 24-hour clock. Any
            // formatting exception leaves the time text empty instead of crashing the screen.
            SimpleDateFormat("yyyy-M-d HH:mm", Locale.getDefault()).format(Date(measureTime))
        } catch (_: Exception) { "" }
        (binding.anchorPoint as TextView).text = getString(R.string.report_data_source,
            getString(R.string.report_data_source_diabetes))

        // ── 点击事件 ──
        (binding.skewInverseRotationMatrix as ImageView).setOnClickListener(q(this, 0))
        (binding.skewValues as TextView).setOnClickListener(q(this, 1))
    }

    /**
     * Indices 0 to 2 get their own labels; every other value, including negatives, gets the
     * diabetes label.
     */
    fun getLevelLabel(index: Int): String = when (index) {
        0 -> getString(R.string.report_blood_glucose_level_low)
        1 -> getString(R.string.report_blood_glucose_level_normal)
        2 -> getString(R.string.report_blood_glucose_level_prediabetes)
        else -> getString(R.string.report_blood_glucose_level_diabetes)
    }

}
