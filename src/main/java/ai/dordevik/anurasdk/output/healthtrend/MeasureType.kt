package ai.dordevik.anurasdk.output.healthtrend

import ai.dordevik.anurasdk.output.camera2.AppContextHolder
import com.midator.pulse.R

/**
 * The six measurements the health archive shows a trend card for, each with its card icon, label
 * and chart colours (primary = card background, secondary = chart line).
 */
enum class MeasureType(
    private val labelRes: Int,
    private val primaryColor: Int,
    private val secondaryColor: Int,
) {
    HEART_RATE(R.string.heart_rate_detail_title, R.color.health_archive_chart_hr_bg, R.color.health_archive_chart_hr),
    BLOOD_PRESSURE(R.string.home_blood_pressure, R.color.health_archive_chart_bp_bg, R.color.health_archive_chart_bp),
    BLOOD_OXYGEN(R.string.home_blood_oxygen_title, R.color.health_archive_chart_oxygen_bg, R.color.health_archive_chart_oxygen),
    BLOOD_SUGAR(R.string.blood_ocr_glucose, R.color.health_archive_chart_sugar_bg, R.color.health_archive_chart_sugar),
    HRV(R.string.health_archive_hrv, R.color.health_archive_chart_hrv_bg, R.color.health_archive_chart_hrv),
    STRESS(R.string.health_archive_stress, R.color.health_archive_chart_stress_bg, R.color.health_archive_chart_stress);

    fun iconRes(): Int = R.drawable.ic_measure_heart

    fun labelRes(): Int = labelRes

    fun labelText(): String = AppContextHolder.requireContext().getString(labelRes)

    fun primaryColorRes(): Int = primaryColor

    fun secondaryColorRes(): Int = secondaryColor
}
