package ai.dordevik.anurasdk.output.metric

import ai.dordevik.anurasdk.output.camera2.AppContextHolder
import com.midator.pulse.R
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Locale

/**
 * One health metric of a face measurement, as PulseViewModel builds them from a PulseFace: the
 * value [a] and its [type] (0 BMI, 1 body shape index, 2 breath, 3 cardiac workload, 4
 * cardiovascular disease risk, 5 diastolic, 6 fasting glucose risk, 7 fatty liver risk, 8 heart
 * attack risk, 9 HRV, 10 HbA1c risk, 11 cholesterol risk, 12 hypertension risk, 13 triglyceride
 * risk, 14 mental stress, 15 metabolic risk, 16 pulse, 17 stroke risk, 18 systolic, 19 type 2
 * diabetes risk, 20 waist-to-height ratio). The type's row of [SPECS] splits its range into
 * segments; the segment the value falls in gives the status, label, colour and advice that the
 * home grid, the report lists and PulseIndexCommonSegmentProgress show. Risk types are fractions
 * 0..1 and show as percentages.
 *
 * [derived] is false for the two values read straight off the camera signal (pulse and breath)
 * and true for the ones estimated from them.
 */
class RiskScoreCalculator @JvmOverloads constructor(
    val a: Float,
    val type: Int,
    val derived: Boolean = true,
) {

    enum class Category { DISEASE, METABOLIC, VITAL, BODY }

    private val spec = SPECS[type]

    /**
     * Segments are half-open [bound, next bound): a value on a bound belongs to the upper segment,
     * one below the first bound to the first segment and one at or above the last bound to the
     * last segment.
     */
    private val segment = spec.bounds.indexOfLast { a >= it }.coerceIn(0, spec.codes.length - 1)

    val status: HealthStatus = statusOf(spec.codes[segment])

    fun status(): HealthStatus = status

    fun l(): HealthStatus = status

    /** The status of the value; PulseDaoQueries hands it out as the metric's classifier. */
    fun compute(): HealthStatus = status

    /** Home grid order: the six disease risks first, then the metabolic risks, vitals and body measures. */
    val category: Category get() = spec.category

    val score: Float get() = a

    val ratio: Float get() = a

    val isPercentage: Boolean get() = spec.percent

    fun isPercent(): Boolean = isPercentage

    val valueText: String
        get() = if (spec.percent) (a * 100).toInt().toString()
        else String.format(Locale.getDefault(), "%.${spec.decimals}f", a)

    fun valueText(): String = valueText

    val unitText: String get() = context().getString(spec.unitRes)

    fun unitText(): String = unitText

    /** The metric's name. */
    val suffixRes: Int get() = spec.nameRes

    fun title(): String = context().getString(spec.nameRes)

    /** The advice for the value's segment; risk advice takes the percentage as its format argument. */
    val titleRes: Int get() = spec.tips[segment]

    val iconRes: Int get() = spec.iconRes

    /** Low, normal or high: which side of the normal segments the value lies on. */
    val labelText: String
        get() = context().getString(
            when {
                status == HealthStatus.NORMAL -> R.string.pulse_index_normal
                segment < spec.codes.indexOfFirst { statusOf(it) == HealthStatus.NORMAL } -> R.string.pulse_index_low
                else -> R.string.pulse_index_high
            }
        )

    /** What the metric tells and what moves it; the risk types have none. */
    val description: String get() = if (spec.causeRes == 0) "" else context().getString(spec.causeRes)

    /** The normal range: from the first normal segment's start to the last one's end, open above when that is the scale's end. */
    val referenceText: String
        get() {
            val first = spec.codes.indexOfFirst { statusOf(it) == HealthStatus.NORMAL }
            val last = spec.codes.indexOfLast { statusOf(it) == HealthStatus.NORMAL }
            val low = boundText(spec.bounds[first])
            return if (last + 1 == spec.bounds.lastIndex) {
                context().getString(R.string.pulse_new_index_reference_value_infinity, low)
            } else {
                context().getString(R.string.pulse_new_index_reference_value, low, boundText(spec.bounds[last + 1]))
            }
        }

    /** The colour of each segment. */
    fun b(): List<Int> = spec.codes.map { colorOf(it) }

    /** The segment bounds, one more than the colours. */
    fun f(): List<Float> = spec.bounds

    private fun boundText(bound: Float): String {
        val shown = if (spec.percent) bound * 100 else bound
        val text = BigDecimal(shown.toDouble()).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()
        return if (spec.percent) "$text%" else text
    }

    private fun context() = AppContextHolder.requireContext()

    /**
     * One row of the reference table. Each letter of [codes] is one segment between two
     * neighbouring [bounds], with its advice in [tips]: g/G normal (green, light green), y/r risk
     * (yellow, light red), R exception (red); the three-segment rows use b (below, risk), n
     * (normal) and h (above, exception) in the low/normal/high colours.
     */
    private class Spec(
        val nameRes: Int,
        val category: Category,
        val percent: Boolean,
        val unitRes: Int,
        val decimals: Int,
        val causeRes: Int,
        val iconRes: Int,
        val bounds: List<Float>,
        val codes: String,
        val tips: List<Int>,
    )

    companion object {
        private fun statusOf(code: Char) = when (code) {
            'g', 'G', 'n' -> HealthStatus.NORMAL
            'y', 'r', 'b' -> HealthStatus.RISK
            else -> HealthStatus.EXCEPTION
        }

        private fun colorOf(code: Char) = when (code) {
            'g' -> R.color.pulse_index_green
            'G' -> R.color.pulse_index_light_green
            'y' -> R.color.pulse_index_yellow
            'r' -> R.color.pulse_index_light_red
            'R' -> R.color.pulse_index_red
            'b' -> R.color.pulse_index_lower_color
            'n' -> R.color.pulse_index_normal_color
            else -> R.color.pulse_index_higher_color
        }

        // Risk types: the estimated chance, 0..1
        private fun risk(nameRes: Int, category: Category, iconRes: Int, bounds: List<Float>, vararg tips: Int) =
            Spec(nameRes, category, true, R.string.home_pulse_new_index_unit_percent, 0, 0, iconRes, bounds, "gGyrR", tips.toList())

        // Common risk scale: under 45% normal, 45-77.5% raised, above high
        private val RISK_SCALE = listOf(0f, 0.25f, 0.45f, 0.55f, 0.775f, 1f)

        /**
         * Indexed by type. The bounds are the ones PulseScoreTask keeps its estimates in, and follow
         * the usual adult references: resting pulse 60-100 bpm, breathing 12-20 per minute,
         * systolic under 120 mmHg (120-139 raised, 140 and over high), diastolic 60-80 mmHg, BMI
         * 18.5-25, waist-to-height 0.43-0.53, SDNN HRV over 35 ms, 10-year cardiovascular risk
         * under 5% low, 7.5-20% intermediate, 20% and over high.
         */
        private val SPECS: List<Spec> = listOf(
            Spec(R.string.home_pulse_new_health_heart_bmi, Category.BODY, false, R.string.home_pulse_new_index_unit_bmi, 1,
                R.string.home_pulse_new_index_cause_bmi, R.drawable.ic_user_profile_bottom_sheet_male_unselected,
                listOf(10f, 18.5f, 25f, 30f, 35f, 60f), "ygyrR",
                listOf(R.string.home_pulse_new_index_tips_bmi_low, R.string.home_pulse_new_index_tips_bmi_normal,
                    R.string.home_pulse_new_index_tips_bmi_high_1, R.string.home_pulse_new_index_tips_bmi_high_2,
                    R.string.home_pulse_new_index_tips_bmi_high_3)),
            Spec(R.string.home_pulse_new_health_heart_body_type, Category.BODY, false, R.string.home_pulse_new_index_unit_empty, 2,
                R.string.home_pulse_new_index_cause_body_shape, R.drawable.ic_user_profile_bottom_sheet_male_unselected,
                listOf(6.19f, 6.63f, 7.07f, 7.95f, 8.39f, 8.83f), "gGyrR",
                listOf(R.string.home_pulse_new_index_tips_body_shape_normal_1, R.string.home_pulse_new_index_tips_body_shape_normal_2,
                    R.string.home_pulse_new_index_tips_body_shape_high_1, R.string.home_pulse_new_index_tips_body_shape_high_2,
                    R.string.home_pulse_new_index_tips_body_shape_high_3)),
            Spec(R.string.home_pulse_new_health_breath, Category.VITAL, false, R.string.home_pulse_new_index_unit_bmp, 0,
                R.string.home_pulse_new_index_cause_breath, R.drawable.ic_measure_heart,
                listOf(6f, 12f, 20f, 30f), "bnh",
                listOf(R.string.home_pulse_new_index_tips_breath_low, R.string.home_pulse_new_index_tips_breath_normal,
                    R.string.home_pulse_new_index_tips_breath_high)),
            Spec(R.string.home_pulse_new_health_heart_load, Category.VITAL, false, R.string.home_pulse_new_index_unit_dB, 2,
                R.string.home_pulse_new_index_cause_cardiac_workload, R.drawable.ic_measure_heart,
                listOf(3.71f, 3.8f, 3.9f, 4.08f, 4.18f, 4.28f), "gGyrR",
                listOf(R.string.home_pulse_new_index_tips_cardiac_workload_normal_1, R.string.home_pulse_new_index_tips_cardiac_workload_normal_2,
                    R.string.home_pulse_new_index_tips_cardiac_workload_high_1, R.string.home_pulse_new_index_tips_cardiac_workload_high_2,
                    R.string.home_pulse_new_index_tips_cardiac_workload_high_3)),
            risk(R.string.home_pulse_new_health_index_title_cardiovascular_disease, Category.DISEASE, R.drawable.ic_self_test_logo_heart,
                listOf(0f, 0.05f, 0.0725f, 0.1f, 0.2f, 1f),
                R.string.home_pulse_new_index_tips_cardiovascular_disease_risk_normal_1, R.string.home_pulse_new_index_tips_cardiovascular_disease_risk_normal_2,
                R.string.home_pulse_new_index_tips_cardiovascular_disease_risk_high_1, R.string.home_pulse_new_index_tips_cardiovascular_disease_risk_high_2,
                R.string.home_pulse_new_index_tips_cardiovascular_disease_risk_high_3),
            Spec(R.string.home_pulse_new_health_dia, Category.VITAL, false, R.string.home_pulse_new_index_unit_mmHg, 0,
                R.string.home_pulse_new_index_cause_dia, R.drawable.ic_measure_heart,
                listOf(30f, 60f, 70f, 80f, 90f, 120f), "ygGyR",
                listOf(R.string.home_pulse_new_index_tips_dia_low, R.string.home_pulse_new_index_tips_dia_normal_1,
                    R.string.home_pulse_new_index_tips_dia_normal_2, R.string.home_pulse_new_index_tips_dia_high_1,
                    R.string.home_pulse_new_index_tips_dia_high_2)),
            risk(R.string.pulse_new_report_fasting_blood_glucose_risk, Category.METABOLIC, R.drawable.ic_self_test_logo_diabetes, RISK_SCALE,
                R.string.home_pulse_new_index_tips_fasting_blood_glucose_risk_normal_1, R.string.home_pulse_new_index_tips_fasting_blood_glucose_risk_normal_2,
                R.string.home_pulse_new_index_tips_fasting_blood_glucose_risk_high_1, R.string.home_pulse_new_index_tips_fasting_blood_glucose_risk_high_2,
                R.string.home_pulse_new_index_tips_fasting_blood_glucose_risk_high_3),
            risk(R.string.home_pulse_new_health_index_title_fatty_liver, Category.DISEASE, R.drawable.ic_self_test_logo_diabetes, RISK_SCALE,
                R.string.home_pulse_new_index_tips_fatty_liver_disease_risk_normal_1, R.string.home_pulse_new_index_tips_fatty_liver_disease_risk_normal_2,
                R.string.home_pulse_new_index_tips_fatty_liver_disease_risk_high_1, R.string.home_pulse_new_index_tips_fatty_liver_disease_risk_high_2,
                R.string.home_pulse_new_index_tips_fatty_liver_disease_risk_high_3),
            risk(R.string.home_pulse_new_health_index_title_heart_disease, Category.DISEASE, R.drawable.ic_self_test_logo_heart,
                listOf(0f, 0.0165f, 0.0239f, 0.033f, 0.066f, 0.33f),
                R.string.home_pulse_new_index_tips_heart_attack_risk_normal_1, R.string.home_pulse_new_index_tips_heart_attack_risk_normal_2,
                R.string.home_pulse_new_index_tips_heart_attack_risk_high_1, R.string.home_pulse_new_index_tips_heart_attack_risk_high_2,
                R.string.home_pulse_new_index_tips_heart_attack_risk_high_3),
            Spec(R.string.home_pulse_new_health_pulse_var, Category.VITAL, false, R.string.home_pulse_new_index_unit_ms, 0,
                R.string.home_pulse_new_index_cause_heart_rate_var, R.drawable.ic_measure_heart,
                listOf(0f, 10.8f, 16.4f, 35.5f, 51.5f, 80f), "RryGg",
                listOf(R.string.home_pulse_new_index_tips_heart_rate_var_low_1, R.string.home_pulse_new_index_tips_heart_rate_var_low_2,
                    R.string.home_pulse_new_index_tips_heart_rate_var_low_3, R.string.home_pulse_new_index_tips_heart_rate_var_normal_1,
                    R.string.home_pulse_new_index_tips_heart_rate_var_normal_2)),
            risk(R.string.pulse_new_report_glycated_hemoglobin_risk, Category.METABOLIC, R.drawable.ic_self_test_logo_diabetes, RISK_SCALE,
                R.string.home_pulse_new_index_tips_hemoglobin_a1c_risk_normal_1, R.string.home_pulse_new_index_tips_hemoglobin_a1c_risk_normal_2,
                R.string.home_pulse_new_index_tips_hemoglobin_a1c_risk_high_1, R.string.home_pulse_new_index_tips_hemoglobin_a1c_risk_high_2,
                R.string.home_pulse_new_index_tips_hemoglobin_a1c_risk_high_3),
            risk(R.string.pulse_new_report_hypercholesterolemia_risk, Category.METABOLIC, R.drawable.ic_self_test_logo_heart, RISK_SCALE,
                R.string.home_pulse_new_index_tips_hypercholesterolemia_risk_normal_1, R.string.home_pulse_new_index_tips_hypercholesterolemia_risk_normal_2,
                R.string.home_pulse_new_index_tips_hypercholesterolemia_risk_high_1, R.string.home_pulse_new_index_tips_hypercholesterolemia_risk_high_2,
                R.string.home_pulse_new_index_tips_hypercholesterolemia_risk_high_3),
            risk(R.string.home_pulse_new_health_index_title_high_blood_pressure, Category.DISEASE, R.drawable.ic_self_test_logo_heart, RISK_SCALE,
                R.string.home_pulse_new_index_tips_hypertension_risk_normal_1, R.string.home_pulse_new_index_tips_hypertension_risk_normal_2,
                R.string.home_pulse_new_index_tips_hypertension_risk_high_1, R.string.home_pulse_new_index_tips_hypertension_risk_high_2,
                R.string.home_pulse_new_index_tips_hypertension_risk_high_3),
            risk(R.string.pulse_new_report_hypertriglyceridemia_risk, Category.METABOLIC, R.drawable.ic_self_test_logo_heart, RISK_SCALE,
                R.string.home_pulse_new_index_tips_hypertriglyceridemia_risk_normal_1, R.string.home_pulse_new_index_tips_hypertriglyceridemia_risk_normal_2,
                R.string.home_pulse_new_index_tips_hypertriglyceridemia_risk_high_1, R.string.home_pulse_new_index_tips_hypertriglyceridemia_risk_high_2,
                R.string.home_pulse_new_index_tips_hypertriglyceridemia_risk_high_3),
            Spec(R.string.home_pulse_new_health_heart_brain, Category.VITAL, false, R.string.home_pulse_new_index_unit_empty, 1,
                R.string.home_pulse_new_index_cause_mental_stress_index, R.drawable.ic_measure_heart,
                listOf(1f, 2f, 3f, 4f, 5f, 5.9f), "gGyrR",
                listOf(R.string.home_pulse_new_index_tips_mental_stress_index_normal_1, R.string.home_pulse_new_index_tips_mental_stress_index_normal_2,
                    R.string.home_pulse_new_index_tips_mental_stress_index_high_1, R.string.home_pulse_new_index_tips_mental_stress_index_high_2,
                    R.string.home_pulse_new_index_tips_mental_stress_index_high_3)),
            risk(R.string.pulse_new_report_overall_metabolism_risk, Category.METABOLIC, R.drawable.ic_self_test_logo_diabetes, RISK_SCALE,
                R.string.home_pulse_new_index_tips_overall_metabolic_health_risk_normal_1, R.string.home_pulse_new_index_tips_overall_metabolic_health_risk_normal_2,
                R.string.home_pulse_new_index_tips_overall_metabolic_health_risk_high_1, R.string.home_pulse_new_index_tips_overall_metabolic_health_risk_high_2,
                R.string.home_pulse_new_index_tips_overall_metabolic_health_risk_high_3),
            Spec(R.string.home_pulse_new_health_pulse, Category.VITAL, false, R.string.home_pulse_new_index_unit_bmp, 0,
                R.string.home_pulse_new_index_cause_pulse, R.drawable.ic_measure_heart,
                listOf(40f, 60f, 100f, 140f), "bnh",
                listOf(R.string.home_pulse_new_index_tips_pulse_low, R.string.home_pulse_new_index_tips_pulse_normal,
                    R.string.home_pulse_new_index_tips_pulse_high)),
            risk(R.string.home_pulse_new_health_index_title_stroke, Category.DISEASE, R.drawable.ic_self_test_logo_stroke,
                listOf(0f, 0.033f, 0.0479f, 0.066f, 0.132f, 0.66f),
                R.string.home_pulse_new_index_tips_stroke_risk_normal_1, R.string.home_pulse_new_index_tips_stroke_risk_normal_2,
                R.string.home_pulse_new_index_tips_stroke_risk_high_1, R.string.home_pulse_new_index_tips_stroke_risk_high_2,
                R.string.home_pulse_new_index_tips_stroke_risk_high_3),
            Spec(R.string.home_pulse_new_health_sys, Category.VITAL, false, R.string.home_pulse_new_index_unit_mmHg, 0,
                R.string.home_pulse_new_index_cause_sys, R.drawable.ic_measure_heart,
                listOf(45f, 90f, 120f, 130f, 140f, 180f), "ygyrR",
                listOf(R.string.home_pulse_new_index_tips_sys_low, R.string.home_pulse_new_index_tips_sys_normal_1,
                    R.string.home_pulse_new_index_tips_sys_normal_2, R.string.home_pulse_new_index_tips_sys_high_1,
                    R.string.home_pulse_new_index_tips_sys_high_2)),
            risk(R.string.home_pulse_new_health_index_title_type_2_diabetes, Category.DISEASE, R.drawable.ic_self_test_logo_diabetes,
                listOf(0f, 0.25f, 0.45f, 0.55f, 0.75f, 1f),
                R.string.home_pulse_new_index_tips_type_2_diabetes_risk_normal_1, R.string.home_pulse_new_index_tips_type_2_diabetes_risk_normal_2,
                R.string.home_pulse_new_index_tips_type_2_diabetes_risk_high_1, R.string.home_pulse_new_index_tips_type_2_diabetes_risk_high_2,
                R.string.home_pulse_new_index_tips_type_2_diabetes_risk_high_3),
            Spec(R.string.home_pulse_new_health_heart_waist_to_height_ratio, Category.BODY, false, R.string.home_pulse_new_index_unit_empty, 2,
                R.string.home_pulse_new_index_cause_waist_to_height_ratio, R.drawable.ic_user_profile_bottom_sheet_male_unselected,
                listOf(0.25f, 0.43f, 0.53f, 0.58f, 0.63f, 0.75f), "ygyrR",
                listOf(R.string.home_pulse_new_index_tips_waist_to_height_ratio_low, R.string.home_pulse_new_index_tips_waist_to_height_ratio_normal,
                    R.string.home_pulse_new_index_tips_waist_to_height_ratio_high_1, R.string.home_pulse_new_index_tips_waist_to_height_ratio_high_2,
                    R.string.home_pulse_new_index_tips_waist_to_height_ratio_high_3)),
        )
    }
}
