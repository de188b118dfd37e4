/*
 * Holds the screen state for face pulse measurements: a primary PulseFace, its history, metric
 * lists derived from the last stored measurement, and per-kind reading histories. On creation it
 * falls back to a generated and stored PulseFace when preferences hold none. It then loads
 * database entries on the IO dispatcher and picks which face to publish from the trial flag of the
 * first entry and the VIP and membership checks. loadResults always derives its four lists from
 * the preferences copy, not from primaryFace, and is rerun after each history load.
 * sampleWithJitter moves a value randomly within its scale segment while keeping its HealthStatus,
 * and task classes call back into this model to store results.
 */
package ai.dordevik.anurasdk.output.measure

import ai.dordevik.anurasdk.output.dao.BloodOxygenQuery
import ai.dordevik.anurasdk.output.dao.BloodPressureQuery
import ai.dordevik.anurasdk.output.dao.BloodSugarQuery
import ai.dordevik.anurasdk.output.dao.DatabaseHolder
import ai.dordevik.anurasdk.output.dao.PulseQuery
import ai.dordevik.anurasdk.output.membership.MembershipChecker
import ai.dordevik.anurasdk.output.metric.HealthStatus
import ai.dordevik.anurasdk.output.metric.RiskScoreCalculator
import ai.dordevik.anurasdk.output.storage.AppPreferences
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.midator.pulse.db.model.BloodOxygen
import com.midator.pulse.db.model.BloodPressure
import com.midator.pulse.db.model.BloodSugar
import com.midator.pulse.db.model.Pulse
import com.midator.pulse.db.model.PulseFace
import com.tools.pay.PaySdk
import ai.dordevik.anurasdk.core.result.MeasurementResults
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.abs
import kotlin.random.Random

class PulseViewModel(app: Application) : AndroidViewModel(app) {

    /**
     * Assigned once in the first init block; coroutines later replace it through postValue, so
     * observers may first see the preferences copy and then a database entry.
     */
    val primaryFace: MutableLiveData<PulseFace?>
    /**
     * Only updated when database entries are published; on the non-member path with a non-trial
     * first entry it keeps its previous value.
     */
    val faceHistory = MutableLiveData<List<PulseFace>>(emptyList())
    val loadingState = MutableStateFlow(false)

    // Single-use UI events
    private val _eventChannel = Channel<Any>(Channel.CONFLATED)
    /**
     * CONFLATED keeps only the newest unsent event, so send never suspends and an event not yet
     * collected is replaced by the next one; receiveAsFlow hands each event to a single collector.
     */
    val eventFlow = _eventChannel.receiveAsFlow()

    val showLoading= MutableLiveData(true)
    
    // LiveData for different metric types
    val vitalSignsList = MutableLiveData<List<RiskScoreCalculator>>(emptyList())
    val riskList = MutableLiveData<List<RiskScoreCalculator>>(emptyList())
    /**
     * Holds the last three entries of the vital list, taken with takeLast(3).
     */
    val bodyMetricsList = MutableLiveData<List<RiskScoreCalculator>>(emptyList())
    /**
     * Holds every entry of buildAllMetrics, vitals first and then risks.
     */
    val overviewList = MutableLiveData<List<RiskScoreCalculator>>(emptyList())

    /**
     * Returns center moved by a random offset, clamped to the scale segment around center and kept
     * on center's HealthStatus; statusFunc is evaluated again on every walking step.
     */
    fun sampleWithJitter(
        center: Float,
        fraction: Float,
        scaleList: List<Float>,
        trial: Boolean,
        statusFunc: (Float) -> HealthStatus,
    ): Float {
        // Find the segment in scaleList that contains center
        val range = when {
            // With an empty scale the range collapses to center, so clamping pins any jittered
            // value back to center.
            scaleList.isEmpty() -> center..center
            // A center at or below the first bound uses the first segment, e.g. scale [0, 10, 20]
            // with center -5 gives 0..10; a one-element scale gives a single point.
            center <= scaleList.first() -> scaleList.getOrNull(1)?.let { scaleList.first()..it } ?: (scaleList.first()..scaleList.first())
            else -> {
                // Find the segment
                var found: ClosedFloatingPointRange<Float>? = null
                // Segments are half-open [lower, upper), so a center equal to a bound belongs to
                // the segment above it; e.g. scale [0, 10, 20, 30] with center 15 gives 10..20.
                for (i in 0 until scaleList.size - 1) {
                    val lower = scaleList[i]
                    val upper = scaleList[i + 1]
                    if (center >= lower && center < upper) {
                        found = lower..upper
                        break
                    }
                }
                // No match means center is at or above the last bound, so the last segment is
                // used, e.g. center 30 or 35 on [0, 10, 20, 30] gives 20..30.
                found ?: (scaleList.getOrNull(scaleList.size - 2)?.let { it..scaleList.last() } ?: (scaleList.last()..scaleList.last()))
            }
        }

        val start = range.start
        val end = range.endInclusive
        val valuePool = center
        val statusVal = statusFunc(center)

        // The step is a thousandth of the segment width bounded to 0.0001..0.001; for 10..20 the
        // raw 0.01 is cut to 0.001, so walking from 20 back to 15 can take 5000 iterations.
        val step = ((end - start) / 1000f).coerceAtLeast(0.0001f).coerceAtMost(0.001f)

        // Keep the jittered value inside range and on the same status as center
        fun snoId(id: Float): Float {
            // Clamping to the segment first makes the walk below start inside it.
            val t = when {
                id < start -> {
                    start
                }
                id > end -> {
                    end
                }
                else -> {
                    id
                }
            }
            // The direction points back toward center: downward when above it, upward otherwise.
            val stepSign = if (t > valuePool) -1.0f else 1.0f
            var candidate = t
            // Walk back towards center while the status differs
            while (statusFunc(candidate) != statusVal && abs(candidate - valuePool) > step) {
                candidate += step * stepSign
            }
            // If the walk reaches within one step of center without regaining center's status,
            // center itself is returned; e.g. center 15 with a status boundary at 17 turns
            // candidate 19 into a value just below 17.
            return if (statusFunc(candidate) == statusVal) candidate else valuePool
        }

        // Trial mode ignores fraction and segment width for the offset: it is drawn from [-0.03,
        // 0.03) and the sum is clamped to 0..1 before the segment clamp, so center 0.13 yields a
        // value in [0.10, 0.16).
        if (trial) {
            val trialFraction = 0.03
            val delta = Random.nextDouble(-trialFraction, trialFraction).toFloat()

            return snoId((delta + valuePool).coerceIn(
                0.0f,
                1.0f
            ))
        } else {
            // This guard, together with the product check below, keeps -product below product,
            // which Random.nextDouble requires of its range.
            if (valuePool <= 0.0f || fraction <= 0.0f) {
                return valuePool
            }

            // The offset scales with center: center 60 with fraction 0.05 gives product 3, so the
            // raw value lies in [57, 63) before clamping.
            val product = valuePool * fraction

            val delta = if (product == 0f)
                0f
            else
                Random.nextDouble(-product.toDouble(), product.toDouble()).toFloat()

            return snoId(valuePool + delta)
        }
    }

    /**
     * The builders only read the given PulseFace and return new lists on each call.
     */
    companion object{
        // Static form PulseScoreTask calls
        fun sampleWithJitter(
            vm: PulseViewModel, center: Float, fraction: Float, scaleList: List<Float>, trial: Boolean,
            statusFunc: (Float) -> HealthStatus,
        ): Float = vm.sampleWithJitter(center, fraction, scaleList, trial, statusFunc)

        // Unified function to build all metrics list (internal use)
        fun buildAllMetrics(pulseFace: PulseFace): ArrayList<RiskScoreCalculator> {
            val metrics = ArrayList<RiskScoreCalculator>()
            
            // Add vital signs
            metrics.addAll(buildVitalMetrics(pulseFace))
            
            // Add risk assessments
            metrics.addAll(buildRiskMetrics(pulseFace))
            
            // The result is the ten vital entries followed by the eleven risk entries, 21 in all,
            // in that order.
            return metrics
        }

        // Build vital metrics list (vital signs and body measurements)
        fun buildVitalMetrics(pulseFace: PulseFace): ArrayList<RiskScoreCalculator> {
            // Order matters: loadResults takes the first seven entries as vital signs and the last
            // three as body measurements, so inserting an entry here shifts both splits.
            val metrics = ArrayList<RiskScoreCalculator>()
            
            // Vital signs
            metrics.add(RiskScoreCalculator(pulseFace.pulse, 16, false))
            // Only pulse and breath pass the third argument false; every other entry uses the
            // constructor's default.
            metrics.add(RiskScoreCalculator(pulseFace.breath, 2, false))
            metrics.add(RiskScoreCalculator(pulseFace.sys, 18))
            metrics.add(RiskScoreCalculator(pulseFace.dia, 5))
            metrics.add(RiskScoreCalculator(pulseFace.hrv, 9))
            metrics.add(RiskScoreCalculator(pulseFace.cardiacWorkload, 3))
            metrics.add(RiskScoreCalculator(pulseFace.mentalStressIndex, 14))
            
            // Body measurements
            metrics.add(RiskScoreCalculator(pulseFace.bmi, 0))
            metrics.add(RiskScoreCalculator(pulseFace.waistToHeightRatio, 20))
            metrics.add(RiskScoreCalculator(pulseFace.bodyShapeIndex, 1))
            
            return metrics
        }

        // Build risk metrics list (all risk assessments)
        fun buildRiskMetrics(pulseFace: PulseFace): ArrayList<RiskScoreCalculator> {
            // The eleven risk entries keep this order in both riskList and overviewList.
            val metrics = ArrayList<RiskScoreCalculator>()
            
            // Cardiovascular risks
            metrics.add(RiskScoreCalculator(pulseFace.cardiovascularDiseaseRisk, 4))
            metrics.add(RiskScoreCalculator(pulseFace.heartAttackRisk, 8))
            metrics.add(RiskScoreCalculator(pulseFace.strokeRisk, 17))
            metrics.add(RiskScoreCalculator(pulseFace.hypertensionRisk, 12))
            
            // Metabolic risks
            metrics.add(RiskScoreCalculator(pulseFace.type2DiabetesRisk, 19))
            metrics.add(RiskScoreCalculator(pulseFace.hypercholesterolemiaRisk, 11))
            metrics.add(RiskScoreCalculator(pulseFace.hypertriglyceridemiaRisk, 13))
            metrics.add(RiskScoreCalculator(pulseFace.hemoglobinA1cRisk, 10))
            metrics.add(RiskScoreCalculator(pulseFace.fastingBloodGlucoseRisk, 6))
            metrics.add(RiskScoreCalculator(pulseFace.fattyLiverDiseaseRisk, 7))
            
            // Overall health
            metrics.add(RiskScoreCalculator(pulseFace.overallMetabolicHealthRisk, 15))
            
            return metrics
        }
    }

    /**
     * Init blocks and property initializers run top to bottom, so this block may only use the
     * fields declared above it.
     */
    init {
        var pulseFace: PulseFace? =AppPreferences.getLastMeasuredPulse()
        // With no stored measurement, a PulseFace is built from random values in fixed ranges with
        // exclusive upper bounds (pulse 60..64, for example), fixed constants and the current
        // time.
        if (pulseFace == null) {
            val pulse = Random.nextInt(60, 65).toFloat()
            val breath = Random.nextInt(60, 100).toFloat()
            val cardiacWorkload = Random.nextInt(12, 25).toFloat()
            val sys = Random.nextInt(90, 130).toFloat()
            val dia = Random.nextInt(60, 80).toFloat()
            val hrv = Random.nextInt(10, 35).toFloat()
            val ti = System.currentTimeMillis()
            pulseFace=
                PulseFace(
                    0L,
                    pulse,
                    breath,
                    cardiacWorkload,
                    sys,
                    dia,
                    hrv,
                    3.9f,
                    4f,
                    21f,
                    0.46f,
                    7.57f,
                    0f,
                    0f,
                    0f,
                    0.02f,
                    0.07f,
                    0.13f,
                    0.16f,
                    0.11f,
                    0.17f,
                    0.13f,
                    0.1f,
                    ti
                )
            try {
                // Serialization or write failures are only printed, and primaryFace still receives
                // the generated face.
                val jsonString = AppPreferences.gsonLazy.value.toJson(pulseFace)
                AppPreferences.preferences.edit()
                    .putString("key_last_measured_pulse",jsonString).apply()
            }catch (e : Exception){
                e.printStackTrace()
            }
            // The three stored counters always sum to 32: rCH is 6..8 and rCK is 13..14, so 7 and
            // 13, for example, leave 12 for the third.
            val rCH = Random.nextInt(6, 9)
            val rCK = Random.nextInt(13, 15)
            AppPreferences.dataLazy.value.putInt("key_last_measured_pulse_exception_count",rCH ).apply()
            AppPreferences.dataLazy.value.putInt("key_last_measured_pulse_risk_count", rCK).apply()
            AppPreferences.dataLazy.value
                .putInt("key_last_measured_pulse_normal_count", 32.minus(rCH.plus(rCK))).apply()
        }
        primaryFace = MutableLiveData(pulseFace)
        
        // This runs on IO, so results are published with postValue rather than value.
        viewModelScope.launch(Dispatchers.IO) {
            val listPulse =    withContext(Dispatchers.IO) {
                DatabaseHolder.getAllPulseFaces()
            }

            // A trial first entry is shown together with the whole list, whatever the VIP or
            // membership status.
            if (!listPulse.isEmpty() && listPulse[0].trial) {
                primaryFace.postValue(listPulse[0])
                faceHistory.postValue(listPulse)
            }else {
                // For users who are neither VIP nor member only the preferences copy is shown, and
                // faceHistory is left unchanged.
                if (!PaySdk.isVip() && !MembershipChecker.isMember()) {
                    // Show default last_measured_pulse values
                    primaryFace.postValue(AppPreferences.getLastMeasuredPulse())
                } else {
                    // User is premium, load from database
                    if (listPulse.isNotEmpty()) {
                        primaryFace.postValue(listPulse[0])
                        faceHistory.postValue(listPulse)
                    } else {
                        primaryFace.postValue(AppPreferences.getLastMeasuredPulse())
                    }
                }
            }
            // Rebuilds the metric lists once the face is chosen; they still come from preferences,
            // not from primaryFace.
            loadResults()
        }

        // loadHistory launches its own coroutine with the same selection, so its posts and those
        // above may arrive in either order.
        viewModelScope.launch(Dispatchers.IO) {
            loadHistory()
        }
        // This first call does not wait for either database load, so the lists fill from
        // preferences right away.
        loadResults()
    }

    /**
     * Reads only the current value; until loadResults posts, this reflects the empty initial list.
     */
    fun hasRisks(): Boolean = (riskList.value?.size ?: 0) > 0

    fun hasBodyMetrics(): Boolean = (bodyMetricsList.value?.size ?: 0) > 0
    fun hasVitals(): Boolean = (vitalSignsList.value?.size ?: 0) > 0
    fun hasOverview(): Boolean = (overviewList.value?.size ?: 0) > 0

    // Load all metrics from the last measured pulse and put them into 4 lists
    fun loadResults() {
        // Each async block reads preferences on its own, and when nothing is stored every list
        // becomes empty.
        viewModelScope.launch(Dispatchers.IO) {
            // Load each list separately in parallel using deferred
            val vitalDeferred = async { AppPreferences.getLastMeasuredPulse()?.let { buildVitalMetrics(it).take(7) } ?: emptyList() }
            val riskDeferred = async { AppPreferences.getLastMeasuredPulse()?.let { buildRiskMetrics(it) } ?: emptyList() }
            // take(7) and takeLast(3) split the ten vital entries without overlap, while the
            // overview receives all 21 entries.
            val bodyMetricsDeferred = async { AppPreferences.getLastMeasuredPulse()?.let { buildVitalMetrics(it).takeLast(3) } ?: emptyList() }
            val statusDeferred = async { AppPreferences.getLastMeasuredPulse()?.let { buildAllMetrics(it) } ?: emptyList() }
            
            // Await all results
            val vitals = vitalDeferred.await()
            val risks = riskDeferred.await()
            val bodyMetrics = bodyMetricsDeferred.await()
            val status = statusDeferred.await()

            // Post results to LiveData
            vitalSignsList.postValue(vitals)
            // The lists are posted only after all four deferred values are built.
            riskList.postValue(risks)
            bodyMetricsList.postValue(bodyMetrics)
            overviewList.postValue(status)
        }
    }


    /**
     * refresh calls this too, so the VIP and membership checks are read anew on every call.
     */
    fun loadHistory() {
        viewModelScope.launch(Dispatchers.IO) {
            // Switching to IO from a coroutine already on IO keeps the same dispatcher.
            val listPulse =    withContext(Dispatchers.IO) {
                val l = DatabaseHolder.getAllPulseFaces()
                l
            }
            if (!listPulse.isEmpty() && listPulse[0].trial) {
                primaryFace.postValue(listPulse[0])
                faceHistory.postValue(listPulse)
            }else {
                if (!PaySdk.isVip() && !MembershipChecker.isMember()) {
                    // Show default last_measured_pulse values
                    primaryFace.postValue(AppPreferences.getLastMeasuredPulse())
                } else {
                    // User is premium, load from database
                    if (listPulse.isNotEmpty()) {
                        primaryFace.postValue(listPulse[0])
                        faceHistory.postValue(listPulse)
                    } else {
                        primaryFace.postValue(AppPreferences.getLastMeasuredPulse())
                    }
                }
            }
            // Rebuilds the metric lists after each selection, just as the init coroutine does.
            loadResults()
        }
    }

    // Every saved reading of each kind, newest first, for the history, detail and archive screens
    val bloodPressures = MutableLiveData<List<BloodPressure>>(emptyList())
    val bloodSugars = MutableLiveData<List<BloodSugar>>(emptyList())
    val bloodOxygens = MutableLiveData<List<BloodOxygen>>(emptyList())
    val pulses = MutableLiveData<List<Pulse>>(emptyList())

    /**
     * Placed after the four history fields so that they already hold their empty lists when
     * refreshHistory runs.
     */
    init {
        refreshHistory()
    }

    /**
     * True only once refreshHistory has assigned a non-empty list; null and empty both give false.
     */
    fun hasBloodPressureData(): Boolean = !bloodPressures.value.isNullOrEmpty()
    fun hasBloodSugarData(): Boolean = !bloodSugars.value.isNullOrEmpty()
    fun hasBloodOxygenData(): Boolean = !bloodOxygens.value.isNullOrEmpty()
    fun hasHeartRateData(): Boolean = !pulses.value.isNullOrEmpty()

    // Reloads the four lists from the database
    @Suppress("UNCHECKED_CAST")
    fun refreshHistory() {
        // Launched on viewModelScope's main dispatcher so value can be set directly, while the
        // queries run on IO one after another.
        viewModelScope.launch {
            // Each query object is invoked with the withContext coroutine scope, and its result is
            // cast to the list type without checking elements, hence the suppressed warning.
            bloodPressures.value = withContext(Dispatchers.IO) { BloodPressureQuery()(this) } as List<BloodPressure>
            bloodSugars.value = withContext(Dispatchers.IO) { BloodSugarQuery()(this) } as List<BloodSugar>
            bloodOxygens.value = withContext(Dispatchers.IO) { BloodOxygenQuery()(this) } as List<BloodOxygen>
            pulses.value = withContext(Dispatchers.IO) { PulseQuery()(this) } as List<Pulse>
        }
    }

    // Senders of the single-use events (FaceScanFinishEvent, PulseVideoEncoding)
    val eventChannel: Channel<Any> get() = _eventChannel

    // Reloads what the home, report and history screens show, e.g. after the membership changed
    fun refresh() {
        // Both calls start their own coroutines, so refresh returns before any data has been
        // reloaded.
        loadHistory()
        refreshHistory()
    }

    // Stores one face measurement, then reloads the history
    fun savePulseFace(face: PulseFace): Job =
        viewModelScope.launch(Dispatchers.IO) { FaceSaveTask(face, this@PulseViewModel)() }

    // Stores the rPPG SDK's final results as a face measurement
    suspend fun calculateFace(results: MeasurementResults) = ResultFaceTask(results, this)()

    // Stores the on-device scan's heart and breathing rate (PulseScoreTask)
    suspend fun submitScore(heartRate: Float, breathingRate: Float) = PulseScoreTask(heartRate, breathingRate, this)()
}
