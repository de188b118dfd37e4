/*
 * Shows a blood pressure report built from systolic, diastolic and measure-time intent extras.
 * onCreate inflates the layout, checks that every required view exists, and wraps them in a
 * binding that all later steps read through casts. The two readings go through
 * getBloodPressureLevel to get one level from 0 to 5. That level picks the label, tag background
 * and advice strings, while the clamped readings drive the standard-line view. The binding must be
 * assigned before the inset observer or any card field is touched.
 */
package com.midator.pulse.feature.measure.capture.ui.activity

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
import com.midator.pulse.feature.measure.capture.ui.view.BloodPressureStandardLineView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 血压测量报告页
 */
class BloodPressureReportActivity : EdgeToEdgeActivity() {

    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: b

    companion object {
        /**
         * Grades each reading on its own six-step scale and returns the worse grade, so one high
         * reading is enough to raise the result.
         */
        @JvmStatic
        fun getBloodPressureLevel(systolic: Int, diastolic: Int): Int {
            // 收缩压等级: 低(0) 正常(1) 高I(2) 高II(3) 高III(4) 高IV(5)
            val systolicThresholds = intArrayOf(89, 139, 159, 179, 199, 250)
            // Takes the index of the first threshold at or above the value, so systolic 150 gives
            // 2 (threshold 159); above 250 indexOfFirst gives -1, which maps to 5.
            val sysLevel = systolicThresholds.indexOfFirst { systolic <= it }.let { if (it == -1) 5 else it }
            // 舒张压等级: 低(0) 正常(1) 高I(2) 高II(3) 高III(4) 高IV(5)
            val diastolicThresholds = intArrayOf(59, 89, 99, 109, 119, 200)
            // Diastolic 95 gives 2 (threshold 99), so 130/95 returns max(1, 2) = 2.
            val diaLevel = diastolicThresholds.indexOfFirst { diastolic <= it }.let { if (it == -1) 5 else it }
            // 取较高等级
            return maxOf(sysLevel, diaLevel)
        }
    }

    /**
     * Any level other than 0 to 4, negative values included, falls through to the high IV label.
     */
    fun getLevelLabel(level: Int): String = when (level) {
        0 -> getString(R.string.home_bottom_sheet_blood_pressure_state_low)
        1 -> getString(R.string.home_bottom_sheet_blood_pressure_state_normal)
        2 -> getString(R.string.home_bottom_sheet_blood_pressure_state_high_1)
        3 -> getString(R.string.home_bottom_sheet_blood_pressure_state_high_2)
        4 -> getString(R.string.home_bottom_sheet_blood_pressure_state_high_3)
        else -> getString(R.string.home_bottom_sheet_blood_pressure_state_high_4)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent; its root becomes the content view at the setContentView call
        // below.
        val view = layoutInflater.inflate(R.layout.activity_blood_pressure_report, null, false)

        // 依次查找布局中的必需控件，缺失时抛出异常
        fun <T : View> findRequiredView(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Views whose results are discarded are still looked up, so a layout that lacks them fails
        // here instead of later.
        val advice1Tag = findRequiredView<View>(R.id.advice_1_tag)
        val advice2Tag = findRequiredView<View>(R.id.advice_2_tag)
        val back = findRequiredView<ImageView>(R.id.back)
        val btnSave = findRequiredView<TextView>(R.id.btn_save)
        val dataSource = findRequiredView<TextView>(R.id.data_source)
        findRequiredView<TextView>(R.id.disclaimer)
        val healthAdvice1 = findRequiredView<TextView>(R.id.health_advice_1)
        val healthAdvice2 = findRequiredView<TextView>(R.id.health_advice_2)
        findRequiredView<TextView>(R.id.health_advice_title)
        val levelBar = findRequiredView<BloodPressureStandardLineView>(R.id.level_bar)
        val levelTag = findRequiredView<TextView>(R.id.level_tag)
        findRequiredView<ScrollView>(R.id.scroll)
        val spaceTop = findRequiredView<Space>(R.id.space_top)
        findRequiredView<TextView>(R.id.time_title)
        val timeValue = findRequiredView<TextView>(R.id.time_value)
        val titleText = findRequiredView<TextView>(R.id.title)
        findRequiredView<ConstraintLayout>(R.id.title_bar)
        val valueText = findRequiredView<TextView>(R.id.value)

        // Throws ClassCastException if the layout's root is not a ConstraintLayout.
        val root = view as ConstraintLayout
        // Argument order must match the binding constructor, because later code reads these views
        // back through binding fields.
        binding = b(
            root, advice1Tag, advice2Tag, back, btnSave, dataSource, healthAdvice1, healthAdvice2,
            levelBar, levelTag, spaceTop, timeValue, titleText, valueText, 0
        )
        setContentView(root)

        // Each emitted inset value becomes the height of the Space held as endOpacity, pushing
        // content below the system bar.
        ai.dordevik.anurasdk.output.home.HomeLiveDataHolder.insetTop.observe(this) { (binding.endOpacity as Space).layoutParams = (binding.endOpacity as Space).layoutParams.apply { height = it } }
        // Mirrors the ImageView held as skewInverseRotationMatrix when the app runs right-to-left.
        ViewUtils.applyRtlMirror(binding.skewInverseRotationMatrix as ImageView, PulseApplication.isRtl)

        // Missing extras default to 120/80, which grades as level 1, and to the current time.
        val systolic = intent.getIntExtra("extra_systolic", 120)
        val diastolic = intent.getIntExtra("extra_diastolic", 80)
        val measureTime = intent.getLongExtra("extra_measure_time", System.currentTimeMillis())

        // The same level drives the label, the advice pair and the tag background below.
        val level = getBloodPressureLevel(systolic, diastolic)
        val levelText = getLevelLabel(level)

        // 等级对应的建议键
        val adviceKeys = when (level) {
            // Levels 2 and 3 share one advice pair, and 4, 5 and anything else share another.
            0 -> listOf(R.string.report_blood_pressure_advice_low_1, R.string.report_blood_pressure_advice_low_2)
            1 -> listOf(R.string.report_blood_pressure_advice_normal_1, R.string.report_blood_pressure_advice_normal_2)
            2, 3 -> listOf(R.string.report_blood_pressure_advice_high_1_2_1, R.string.report_blood_pressure_advice_high_1_2_2)
            else -> listOf(R.string.report_blood_pressure_advice_high_3_4_1, R.string.report_blood_pressure_advice_high_3_4_2)
        }

        // 填充卡片内容
        (binding.skew as TextView).setText(R.string.report_blood_pressure_title)
        (binding.skewAngle as TextView).text = getString(R.string.report_blood_pressure_value_format, systolic, diastolic)
        (binding.rotation as TextView).text = levelText
        (binding.rotation as TextView).setBackgroundResource(when (level) {
            // Picks the tag background by level; unmatched levels get the high IV shape.
            0 -> R.drawable.shape_report_level_tag_bp_low
            1 -> R.drawable.shape_report_level_tag_bp_normal
            2 -> R.drawable.shape_report_level_tag_bp_high_1
            3 -> R.drawable.shape_report_level_tag_bp_high_2
            4 -> R.drawable.shape_report_level_tag_bp_high_3
            else -> R.drawable.shape_report_level_tag_bp_high_4
        })
        (binding.rotation as TextView).visibility = View.VISIBLE

        // 血压等级标准线
        val standardLine = binding.startOpacity as BloodPressureStandardLineView
        // Clamps to the ranges the standard-line view draws, so systolic 300 is shown as 250 and a
        // negative reading as 0.
        standardLine.systolic = systolic.coerceIn(0, 250)
        standardLine.diastolic = diastolic.coerceIn(0, 200)
        val lineSystolic = standardLine.systolic
        val lineSysLevel = standardLine.systolicThresholds.indexOfFirst { lineSystolic <= it }.let { if (it == -1) 5 else it }
        val lineDiastolic = standardLine.diastolic
        val lineDiaLevel = intArrayOf(59, 89, 99, 109, 119, 200).indexOfFirst { lineDiastolic <= it }.let { if (it == -1) 5 else it }
        maxOf(lineSysLevel, lineDiaLevel)
        // Redraws the view after the new readings are set.
        standardLine.invalidate()

        (binding.position as TextView).text = getString(adviceKeys[0])
        (binding.position as TextView).visibility = View.VISIBLE
        // Shows the second advice view only when a second key exists and hides it otherwise.
        if (adviceKeys.size > 1) {
            (binding.scale as TextView).text = getString(adviceKeys[1])
            (binding.scale as TextView).visibility = View.VISIBLE
        } else {
            (binding.scale as TextView).visibility = View.GONE
        }

        // 时间，格式化为 yyyy-M-d HH:mm 样式
        val timeText = try {
            // Month and day have no zero padding and hours use the 24-hour clock; any formatting
            // exception leaves the time text empty.
            SimpleDateFormat("yyyy-M-d HH:mm", Locale.getDefault()).format(Date(measureTime))
        } catch (e: Exception) {
            ""
        }
        (binding.opacity as TextView).text = timeText

        (binding.anchorPoint as TextView).text = getString(R.string.report_data_source, getString(R.string.report_data_source_heart))
        (binding.skewInverseRotationMatrix as ImageView).setOnClickListener { finish() }
        (binding.skewValues as TextView).setOnClickListener(ai.dordevik.anurasdk.output.measurereport.BloodPressureReportClickListener(this, 1))
    }
}
