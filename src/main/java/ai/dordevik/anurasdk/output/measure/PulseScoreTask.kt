/*
 * Builds and saves a PulseFace record for an rPPG measurement, starting from the newest stored
 * record or, when none is found, from the history query. A measured pulse or breath replaces the
 * stored value only when it is positive. The score gets a random variation of up to five percent,
 * and every other metric goes through PulseViewModel.sampleWithJitter with its own arguments. A
 * finish event is logged to Analytics, the record is saved, and the view model reloads its
 * history.
 */
package ai.dordevik.anurasdk.output.measure

import ai.dordevik.anurasdk.output.camera2.Analytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ai.dordevik.anurasdk.output.dao.ClampFallback
import ai.dordevik.anurasdk.output.dao.DatabaseHolder

import com.midator.pulse.db.model.PulseFace

import kotlin.math.roundToInt
import kotlin.random.Random

/**
 * 生成 rPPG 测量结果：基于历史记录合成 PulseFace 记录并保存
 */
class PulseScoreTask(
    private val pulse: Float,
    private val breath: Float,
    private val callback: PulseViewModel
) {
    suspend operator fun invoke() {
        // 查询历史记录
        val latest = withContext(Dispatchers.IO) { DatabaseHolder.queryLatestIO() }
        val history = if (latest == null) {
            withContext(Dispatchers.IO) { DatabaseHolder.queryHistoryIO() }
        } else {
            null
        }

        // With neither record present, error throws IllegalStateException, and nothing is logged
        // or saved.
        val base = latest ?: (history ?: error("未找到历史测量数据，无法生成 rppg 测量结果"))
        // Only a positive input replaces the reference value. For example, pulse 0 with a base
        // pulse of 72 keeps 72, while pulse 68 gives 68.
        val heartRate = if (pulse > 0f) pulse else base.pulse
        val respirationRate = if (breath > 0f) breath else base.breath

        val score = run {
            val baseScore = base.score
            // The variation is five percent of the base score, drawn uniformly from minus to plus
            // that amount. A zero base skips the draw, since Random.nextDouble rejects an empty
            // range. Example: base 80 allows a draw between -4 and 4, say +2.7, so 82.7 rounds to
            // 83, which stays inside 0 to 100.
            val jitter = baseScore * 0.05f
            (baseScore + if (jitter == 0f) 0f else Random.nextDouble(-jitter.toDouble(), jitter.toDouble()).toFloat())
                .roundToInt()
                .coerceIn(0, 100)
                .toFloat()
        }

        // Reference values copied from the base record. Each one is passed below to
        // sampleWithJitter rather than stored as it is.
        val sys = base.sys
        val dia = base.dia
        val hrv = base.hrv
        val cardiacWorkload = base.cardiacWorkload
        val mentalStressIndex = base.mentalStressIndex
        val bmi = base.bmi
        val waistToHeightRatio = base.waistToHeightRatio
        val bodyShapeIndex = base.bodyShapeIndex
        val cardiovascularDiseaseRisk = base.cardiovascularDiseaseRisk
        val heartAttackRisk = base.heartAttackRisk
        val strokeRisk = base.strokeRisk
        val hypertensionRisk = base.hypertensionRisk
        val type2DiabetesRisk = base.type2DiabetesRisk
        val hypercholesterolemiaRisk = base.hypercholesterolemiaRisk
        val hypertriglyceridemiaRisk = base.hypertriglyceridemiaRisk
        val hemoglobinA1cRisk = base.hemoglobinA1cRisk
        val fastingBloodGlucoseRisk = base.fastingBloodGlucoseRisk
        val fattyLiverDiseaseRisk = base.fattyLiverDiseaseRisk
        val overallMetabolicHealthRisk = base.overallMetabolicHealthRisk

        // 事件上报
        val referenceCreatedTime = base.createTime
        // Read once, so the event's createdTime and the record's createTime are the same value.
        val now = System.currentTimeMillis()
        Analytics.logEvent(
            "event_rppg_measure_finish",
            mapOf(
                "heart_rate" to pulse.toString(),
                "respiration_rate" to breath.toString(),
                "reference_heart_rate" to base.pulse.toString(),
                "reference_respiration_rate" to base.breath.toString(),
                "createdTime" to now.toString(),
                "reference_createdTime" to referenceCreatedTime.toString()
            )
        )

        // Each sampled metric passes its base value, a fraction between 0.01 and 0.2, and six
        // ascending thresholds. It also passes a flag that is true only for the risk fields and a
        // ClampFallback whose number differs per field, running from 6 through 24.
        val entity = PulseFace(
            id = 0L,
            score = score,
            pulse = heartRate,
            breath = respirationRate,
            sys = PulseViewModel.sampleWithJitter(
                callback, sys, 0.06f,
                listOf(45.0f, 90.0f, 120.0f, 130.0f, 140.0f, 180.0f), false, ClampFallback(6)
            ),
            dia = PulseViewModel.sampleWithJitter(
                callback, dia, 0.06f,
                listOf(30.0f, 60.0f, 70.0f, 80.0f, 90.0f, 120.0f), false, ClampFallback(7)
            ),
            hrv = PulseViewModel.sampleWithJitter(
                callback, hrv, 0.06f,
                listOf(0.0f, 10.8f, 16.4f, 35.5f, 51.5f, 80.0f), false, ClampFallback(8)
            ),
            cardiacWorkload = PulseViewModel.sampleWithJitter(
                callback, cardiacWorkload, 0.2f,
                listOf(3.71f, 3.8f, 3.9f, 4.08f, 4.18f, 4.28f), false, ClampFallback(9)
            ),
            mentalStressIndex = PulseViewModel.sampleWithJitter(
                callback, mentalStressIndex, 0.15f,
                listOf(1.0f, 2.0f, 3.0f, 4.0f, 5.0f, 5.9f), false, ClampFallback(10)
            ),
            bmi = PulseViewModel.sampleWithJitter(
                callback, bmi, 0.01f,
                listOf(10.0f, 18.5f, 25.0f, 30.0f, 35.0f, 60.0f), false, ClampFallback(11)
            ),
            waistToHeightRatio = PulseViewModel.sampleWithJitter(
                callback, waistToHeightRatio, 0.01f,
                listOf(0.25f, 0.43f, 0.53f, 0.58f, 0.63f, 0.75f), false, ClampFallback(12)
            ),
            bodyShapeIndex = PulseViewModel.sampleWithJitter(
                callback, bodyShapeIndex, 0.1f,
                listOf(6.19f, 6.63f, 7.07f, 7.95f, 8.39f, 8.83f), false, ClampFallback(13)
            ),

            // 风险类指标
            cardiovascularDiseaseRisk = PulseViewModel.sampleWithJitter(
                callback, cardiovascularDiseaseRisk, 0.1f,
                listOf(0.0f, 0.05f, 0.0725f, 0.1f, 0.2f, 1.0f), true, ClampFallback(14)
            ),
            heartAttackRisk = PulseViewModel.sampleWithJitter(
                callback, heartAttackRisk, 0.15f,
                listOf(0.0f, 0.0165f, 0.0239f, 0.033f, 0.066f, 0.33f), true, ClampFallback(15)
            ),
            strokeRisk = PulseViewModel.sampleWithJitter(
                callback, strokeRisk, 0.12f,
                listOf(0.0f, 0.033f, 0.0479f, 0.066f, 0.132f, 0.66f), true, ClampFallback(16)
            ),
            hypertensionRisk = PulseViewModel.sampleWithJitter(
                callback, hypertensionRisk, 0.1f,
                listOf(0.0f, 0.25f, 0.45f, 0.55f, 0.775f, 1.0f), true, ClampFallback(17)
            ),
            type2DiabetesRisk = PulseViewModel.sampleWithJitter(
                callback, type2DiabetesRisk, 0.1f,
                listOf(0.0f, 0.25f, 0.45f, 0.55f, 0.75f, 1.0f), true, ClampFallback(18)
            ),
            hypercholesterolemiaRisk = PulseViewModel.sampleWithJitter(
                callback, hypercholesterolemiaRisk, 0.1f,
                listOf(0.0f, 0.25f, 0.45f, 0.55f, 0.775f, 1.0f), true, ClampFallback(19)
            ),
            hypertriglyceridemiaRisk = PulseViewModel.sampleWithJitter(
                callback, hypertriglyceridemiaRisk, 0.1f,
                listOf(0.0f, 0.25f, 0.45f, 0.55f, 0.775f, 1.0f), true, ClampFallback(20)
            ),
            hemoglobinA1cRisk = PulseViewModel.sampleWithJitter(
                callback, hemoglobinA1cRisk, 0.1f,
                listOf(0.0f, 0.25f, 0.45f, 0.55f, 0.775f, 1.0f), true, ClampFallback(21)
            ),
            fastingBloodGlucoseRisk = PulseViewModel.sampleWithJitter(
                callback, fastingBloodGlucoseRisk, 0.1f,
                listOf(0.0f, 0.25f, 0.45f, 0.55f, 0.775f, 1.0f), true, ClampFallback(22)
            ),
            fattyLiverDiseaseRisk = PulseViewModel.sampleWithJitter(
                callback, fattyLiverDiseaseRisk, 0.1f,
                listOf(0.0f, 0.25f, 0.45f, 0.55f, 0.775f, 1.0f), true, ClampFallback(23)
            ),
            overallMetabolicHealthRisk = PulseViewModel.sampleWithJitter(
                callback, overallMetabolicHealthRisk, 0.1f,
                listOf(0.0f, 0.25f, 0.45f, 0.55f, 0.775f, 1.0f), true, ClampFallback(24)
            ),

            // 元信息
            createTime = now,
            valid = true,
            trial = false,
            measureType = "rppg"
        )

        // The reload is called only after the save call, so the refreshed history comes after the
        // write.
        DatabaseHolder.runOnIoWithFace(entity)
        callback.loadHistory()
    }
}
