/*
 * Shows a summary screen of the latest heart-rate, blood-pressure, blood-oxygen, blood-sugar, HRV
 * and stress readings, with one line of advice built from them. onCreateView inflates the layout
 * and builds the binding by looking up every required view. onViewCreated sets up the back button
 * and the date, then observes the view model's four measurement lists. Every emission reruns
 * renderHealthArchive, which turns the newest readings into six trend items, passes them to a
 * shared card binder and picks the advice text from how many items are abnormal. The dataLoaded
 * flag keeps inset and VIP changes from triggering history refreshes until a measurement list has
 * emitted at least once.
 */
package com.midator.pulse.feature.healtharchive.ui.fragment

import ai.dordevik.anurasdk.output.selftest2.MeasureEntryAction as n
import ai.dordevik.anurasdk.output.startup.AppInitializer
import ai.dordevik.anurasdk.output.camera2.ViewUtils
import ai.dordevik.anurasdk.output.W4.HealthArchiveBinding
import ai.dordevik.anurasdk.output.k6.Abnormal as e
import ai.dordevik.anurasdk.output.healthtrend.HealthArchiveTrendItem as a
import ai.dordevik.anurasdk.output.healthtrend.MeasureType as b
import ai.dordevik.anurasdk.output.measure.PulseViewModel

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBindings

import com.midator.pulse.PulseApplication
import com.midator.pulse.R
import com.midator.pulse.db.model.BloodOxygen
import com.midator.pulse.db.model.BloodPressure
import com.midator.pulse.db.model.BloodSugar
import com.midator.pulse.db.model.Pulse

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import ai.dordevik.anurasdk.output.healtharchive.HealthArchiveTrendDirection

/**
 * 健康档案页：汇总最近的心率、血压、血氧、血糖、HRV 与压力测量，并给出建议文案。
 */
class HealthArchiveFragment : Fragment() {

    /**
     * Set only after onCreateView finds every required view, and cleared in onDestroyView. The
     * `!!` reads elsewhere assume they run while the view exists, which the
     * viewLifecycleOwner-bound observers guarantee.
     */
    var binding: HealthArchiveBinding? = null
    private val mainHandler = Handler(Looper.getMainLooper())
    private var hasData = false
    /**
     * Becomes true on the first emission of any of the four measurement lists. The inset and VIP
     * observers check it so they do not request a refresh before any history has arrived.
     */
    private var dataLoaded = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToParent is false because the fragment manager attaches the returned root itself.
        val v = inflater.inflate(R.layout.fragment_health_archive, container, false)
        // 逐个查找必需控件，缺失时抛出带资源名的异常
        var id = R.id.advice_content
        // Any `?: return@run` leaves the block early with id still naming the missing view. Only a
        // full pass reaches the return inside the block.
        run {
            val adviceContent = ViewBindings.findChildViewById<TextView>(v, id) ?: return@run
            id = R.id.advice_date
            val adviceDate = ViewBindings.findChildViewById<TextView>(v, id) ?: return@run
            id = R.id.advice_icon
            // These views are looked up but never kept. They are still required, and a missing one
            // aborts inflation the same way as the kept ones.
            ViewBindings.findChildViewById<ImageView>(v, id) ?: return@run
            id = R.id.advice_title
            ViewBindings.findChildViewById<AppCompatTextView>(v, id) ?: return@run
            id = R.id.back
            val back = ViewBindings.findChildViewById<ImageView>(v, id) ?: return@run
            id = R.id.content_container
            ViewBindings.findChildViewById<LinearLayout>(v, id) ?: return@run
            id = R.id.health_trend_container
            val healthTrendContainer = ViewBindings.findChildViewById<LinearLayout>(v, id) ?: return@run
            id = R.id.space_top
            val spaceTop = ViewBindings.findChildViewById<Space>(v, id) ?: return@run
            id = R.id.title
            ViewBindings.findChildViewById<TextView>(v, id) ?: return@run
            id = R.id.toolbar
            ViewBindings.findChildViewById<ConstraintLayout>(v, id) ?: return@run
            id = R.id.trend_card_blood_oxygen
            val bloodOxygenView = ViewBindings.findChildViewById<View>(v, id) ?: return@run
            // Each metric card is an included layout, so it is wrapped in its own
            // MetricCardBinding rather than used as a raw View.
            val bloodOxygenCard = ai.dordevik.anurasdk.output.layout.MetricCardBinding.bind(bloodOxygenView)
            id = R.id.trend_card_blood_pressure
            val bloodPressureView = ViewBindings.findChildViewById<View>(v, id) ?: return@run
            val bloodPressureCard = ai.dordevik.anurasdk.output.layout.MetricCardBinding.bind(bloodPressureView)
            id = R.id.trend_card_blood_sugar
            val bloodSugarView = ViewBindings.findChildViewById<View>(v, id) ?: return@run
            val bloodSugarCard = ai.dordevik.anurasdk.output.layout.MetricCardBinding.bind(bloodSugarView)
            id = R.id.trend_card_heart_rate
            val heartRateView = ViewBindings.findChildViewById<View>(v, id) ?: return@run
            val heartRateCard = ai.dordevik.anurasdk.output.layout.MetricCardBinding.bind(heartRateView)
            id = R.id.trend_card_hrv
            val hrvView = ViewBindings.findChildViewById<View>(v, id) ?: return@run
            val hrvCard = ai.dordevik.anurasdk.output.layout.MetricCardBinding.bind(hrvView)
            id = R.id.trend_card_stress
            val stressView = ViewBindings.findChildViewById<View>(v, id) ?: return@run
            val stressCard = ai.dordevik.anurasdk.output.layout.MetricCardBinding.bind(stressView)
            id = R.id.trend_cards
            ViewBindings.findChildViewById<LinearLayout>(v, id) ?: return@run
            id = R.id.trend_section_title
            ViewBindings.findChildViewById<TextView>(v, id) ?: return@run
            // Assumes the layout's root is a ConstraintLayout; any other root type throws
            // ClassCastException here.
            val root = v as ConstraintLayout
            // The arguments are positional, so their order must match the binding's constructor
            // exactly. Swapping two cards of the same type would compile but bind the wrong
            // metric.
            binding = HealthArchiveBinding(
                root, adviceContent, adviceDate, back, healthTrendContainer, spaceTop,
                bloodOxygenCard, bloodPressureCard, bloodSugarCard, heartRateCard, hrvCard, stressCard,
            )
            // Returning here skips the exception below, which is reached only when a lookup fails.
            return root
        }
        // getResourceName returns the full package:type/entry form, so the message identifies the
        // missing view unambiguously.
        val resourceName = v.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A null token matches everything, so every callback still queued on this handler is
        // dropped with the view.
        mainHandler.removeCallbacksAndMessages(null)
        // Releases the view hierarchy so the fragment does not keep it alive while it sits on the
        // back stack.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        val viewModel = AppInitializer.getPulseViewModel()
        // Reloads history each time the screen resumes. The new lists arrive through the observers
        // set up in onViewCreated, not through a return value.
        viewModel.refreshHistory()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // LiveData delivers its current value when the view lifecycle starts. This observer is
        // registered before the measurement lists, so that first delivery finds dataLoaded false
        // and does not trigger an extra refresh.
        ai.dordevik.anurasdk.output.home.HomeLiveDataHolder.insetTop.observe(viewLifecycleOwner) {
            if (dataLoaded) {
                AppInitializer.getPulseViewModel().refreshHistory()
            }
        }
        ai.dordevik.anurasdk.output.home.HomeLiveDataHolder.onVipModelChanged.observe(viewLifecycleOwner) {
            if (dataLoaded) {
                AppInitializer.getPulseViewModel().refreshHistory()
            }
        }

        // The view at binding field i is mirrored for right-to-left layouts, and a tap on it pops
        // this screen off the navigation stack.
        ViewUtils.applyRtlMirror(binding!!.i as ImageView, PulseApplication.isRtl)
        (binding!!.i as ImageView).setOnClickListener { findNavController().navigateUp() }

        // 建议卡日期显示
        (binding!!.e as TextView).text = SimpleDateFormat("EEE MM-dd", Locale.getDefault())
            .format(System.currentTimeMillis())

        // If any of the four lists already holds data, the page is rendered immediately from the
        // cached values, without waiting for an emission.
        val pv = AppInitializer.getPulseViewModel()

        // Evaluate initial data state
        if (pv.hasHeartRateData() || pv.hasBloodPressureData() || pv.hasBloodSugarData() || pv.hasBloodOxygenData()) {
            hasData = true
            renderHealthArchive(pv)
        }

        // One handler is shared by all four lists. Any single emission re-renders the whole page
        // from the current values of all four lists, not only the one that changed. If no list has
        // data, nothing is redrawn and the cards keep what they showed before.
        val observer = {
            dataLoaded = true
            if (pv.hasHeartRateData() || pv.hasBloodPressureData() || pv.hasBloodSugarData() || pv.hasBloodOxygenData()) {
                hasData = true
                renderHealthArchive(pv)
            }
        }
        // Each registration can fire once when the view starts, so opening the screen may render
        // up to four times in a row.
        pv.bloodPressures.observe(viewLifecycleOwner) { observer() }
        pv.bloodSugars.observe(viewLifecycleOwner) { observer() }
        pv.bloodOxygens.observe(viewLifecycleOwner) { observer() }
        pv.pulses.observe(viewLifecycleOwner) { observer() }
    }

    /**
     * Turns a status into its localized label. The advice logic later recognizes LOW and NORMAL by
     * comparing against these same strings.
     */
    private fun getStatusText(status: ai.dordevik.anurasdk.output.k6.HealthArchiveStatus): String {
        val resId = when (status) {
            ai.dordevik.anurasdk.output.k6.HealthArchiveStatus.LOW -> R.string.pulse_report_common_status_low
            ai.dordevik.anurasdk.output.k6.HealthArchiveStatus.NORMAL -> R.string.pulse_report_common_status_normal
            ai.dordevik.anurasdk.output.k6.HealthArchiveStatus.HIGH -> R.string.pulse_report_common_status_high
        }
        return getString(resId)
    }

    /**
     * Each list is cut to its first 7 entries. Element 0 of that window is shown as the current
     * reading and element 1 as the previous one. Chart series are passed in reversed window order.
     */
    private fun renderHealthArchive(pv: PulseViewModel) {
        // requireContext throws if the fragment is detached. Rendering is only triggered from
        // onViewCreated and view-lifecycle observers, which run while it is attached.
        val ctx = requireContext()

        // Used both as the placeholder for missing readings and as the comparison text when there
        // is no previous reading.
        val unknownStr = getString(R.string.health_archive_unknown)

        // A list that has not been set yet (null) is treated as empty, so that metric gets "--"
        // placeholders instead of failing.
        val allPulses: List<Pulse> = pv.pulses.value ?: emptyList()
        val allBP: List<BloodPressure> = pv.bloodPressures.value ?: emptyList()
        val allBO: List<BloodOxygen> = pv.bloodOxygens.value ?: emptyList()
        val allBS: List<BloodSugar> = pv.bloodSugars.value ?: emptyList()

        // Example: with 10 stored pulses, the window keeps indices 0 to 6. Index 0 is shown, index
        // 1 is compared against it, and the reversed series puts index 0 last on the chart.
        val pulses7 = allPulses.take(7)
        val bloodPressures7 = allBP.take(7)
        val bloodOxygens7 = allBO.take(7)
        val bloodSugars7 = allBS.take(7)

        // 1. 心率
        val hrItem = if (pulses7.isEmpty()) {
            // The "--" value is how the advice loop recognizes a metric with no reading, so the
            // placeholders must keep it.
            a(
                b.HEART_RATE,
                "--",
                "",
                unknownStr,
                R.drawable.shape_bg_health_archive_index_normal,
                unknownStr,
                unknownStr,
                HealthArchiveTrendDirection.UNKNOWN,
                null,
                null
            )
        } else {
            val current = pulses7.first()
            // getOrNull returns null when only one reading exists. That makes both the comparison
            // text and the trend fall back to unknown.
            val prev = pulses7.getOrNull(1)

            val compareText = if (prev != null) {
                // The minus sign comes from the number itself, so only non-negative results get an
                // explicit "+". For example, 72 after 80 gives "-8 bpm", and an equal reading
                // gives "+0 bpm".
                val diff = current.pulse - prev.pulse
                val sign = if (diff >= 0) "+" else ""
                getString(R.string.health_archive_compare_prev, "$sign$diff bpm")
            } else unknownStr

            // 59 bpm is LOW, 60 through 100 is NORMAL, and 101 and above is HIGH.
            val status = when {
                current.pulse < 60 -> ai.dordevik.anurasdk.output.k6.HealthArchiveStatus.LOW
                current.pulse <= 100 -> ai.dordevik.anurasdk.output.k6.HealthArchiveStatus.NORMAL
                else -> ai.dordevik.anurasdk.output.k6.HealthArchiveStatus.HIGH
            }
            // The six items are built with the same positional argument order. The last slot is
            // null everywhere except blood pressure, which uses it for the diastolic series.
            a(
                b.HEART_RATE,
                "${current.pulse}",
                getString(R.string.home_pulse_per_minutes),
                getStatusText(status),
                getStatusBackground(status),
                SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(Date(current.createTime)),
                compareText,
                getTrend(current.pulse.toFloat(), prev?.pulse?.toFloat()),
                pulses7.reversed().map { it.pulse.toFloat() },
                null
            )
        }

        // 2. 血压
        val currentBP = bloodPressures7.firstOrNull()
        // Example: sys 128 and dia 84 give "128/84". Without a reading, the value becomes "--" and
        // the unit is empty.
        val bpValue = if (currentBP != null) "${currentBP.sys}/${currentBP.dia}" else "--"
        val bpUnit = if (currentBP != null) getString(R.string.blood_ocr_mmhg) else ""
        val bpTime = if (currentBP != null) SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(Date(currentBP.createTime)) else unknownStr
        // takeIf turns an empty series into null, matching the null series that the empty-pulse
        // placeholders pass.
        val bpSysValues = bloodPressures7.reversed().map { it.sys.toFloat() }.takeIf { it.isNotEmpty() }
        val bpDiaValues = bloodPressures7.reversed().map { it.dia.toFloat() }.takeIf { it.isNotEmpty() }

        val prevBP = bloodPressures7.getOrNull(1)
        // Example: 128/84 after 120/86 gives "+8/-2 mmHg". Each half gets its own sign.
        val bpCompare = if (currentBP != null && prevBP != null && bloodPressures7.size > 1) {
            val sysDiff = currentBP.sys - prevBP.sys
            val diaDiff = currentBP.dia - prevBP.dia
            val sysSign = if (sysDiff >= 0) "+" else ""
            val diaSign = if (diaDiff >= 0) "+" else ""
            getString(R.string.health_archive_compare_prev, "$sysSign$sysDiff/$diaSign$diaDiff mmHg")
        } else unknownStr

        // NORMAL with no reading only chooses the neutral background; the status text passed below
        // is then unknownStr.
        val bpStatus = if (currentBP == null) ai.dordevik.anurasdk.output.k6.HealthArchiveStatus.NORMAL else {
            // LOW needs both values low, so 150/55 is HIGH. NORMAL needs both sys < 120 and
            // dia < 80, so 118/82 is HIGH.
            if (currentBP.sys < 90 && currentBP.dia < 60) ai.dordevik.anurasdk.output.k6.HealthArchiveStatus.LOW
            else if (currentBP.sys < 120 && currentBP.dia < 80) ai.dordevik.anurasdk.output.k6.HealthArchiveStatus.NORMAL
            else ai.dordevik.anurasdk.output.k6.HealthArchiveStatus.HIGH
        }
        // The trend arrow follows systolic pressure only. A reading where diastolic rises and
        // systolic stays the same shows SAME.
        val bpItem = a(
            b.BLOOD_PRESSURE,
            bpValue,
            bpUnit,
            if (currentBP == null) unknownStr else getStatusText(bpStatus),
            getStatusBackground(bpStatus),
            bpTime,
            bpCompare,
            getTrend(currentBP?.sys?.toFloat(), prevBP?.sys?.toFloat()),
            bpSysValues,
            bpDiaValues
        )

        // 3. 血氧
        val currentBO = bloodOxygens7.firstOrNull()
        // Blood oxygen is rendered straight from valuePercent with a literal "%" unit, not a
        // string resource.
        val boValue = if (currentBO != null) "${currentBO.valuePercent}" else "--"
        val boUnit = if (currentBO != null) "%" else ""
        val boTime = if (currentBO != null) SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(Date(currentBO.createTime)) else unknownStr
        val boValues = bloodOxygens7.reversed().map { it.valuePercent.toFloat() }.takeIf { it.isNotEmpty() }

        val prevBO = bloodOxygens7.getOrNull(1)
        // Example: 97 after 95 gives "+2%".
        val boCompare = if (currentBO != null && prevBO != null && bloodOxygens7.size > 1) {
            val diff = currentBO.valuePercent - prevBO.valuePercent
            val sign = if (diff >= 0) "+" else ""
            getString(R.string.health_archive_compare_prev, "$sign$diff%")
        } else unknownStr

        // Oxygen can only be NORMAL (95 or above) or LOW; it never produces HIGH.
        val boStatus = if (currentBO == null) ai.dordevik.anurasdk.output.k6.HealthArchiveStatus.NORMAL else if (currentBO.valuePercent >= 95) ai.dordevik.anurasdk.output.k6.HealthArchiveStatus.NORMAL else ai.dordevik.anurasdk.output.k6.HealthArchiveStatus.LOW
        val boItem = a(
            b.BLOOD_OXYGEN,
            boValue,
            boUnit,
            if (currentBO == null) unknownStr else getStatusText(boStatus),
            getStatusBackground(boStatus),
            boTime,
            boCompare,
            getTrend(currentBO?.valuePercent?.toFloat(), prevBO?.valuePercent?.toFloat()),
            boValues,
            null
        )

        // 4. 血糖 (曲线图数据)
        val currentBS = bloodSugars7.firstOrNull()
        val bsValue = if (currentBS != null) currentBS.formatMmol() else "--"
        val bsUnit = if (currentBS != null) getString(R.string.blood_sugar_unit_mmol_l) else ""
        val bsTime = if (currentBS != null) SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(Date(currentBS.createTime)) else unknownStr
        // The chart and the comparison use mmol/L, while the status below is judged on the mg/dL
        // value of the same reading.
        val bsValues = bloodSugars7.reversed().map { it.valueMmol }.takeIf { it.isNotEmpty() }

        val prevBS = bloodSugars7.getOrNull(1)
        val bsCompare = if (currentBS != null && prevBS != null && bloodSugars7.size > 1) {
            val diff = currentBS.valueMmol - prevBS.valueMmol
            val sign = if (diff >= 0) "+" else ""
            // The decimal separator follows the default locale. Example: 5.6 after 5.2 gives "+0.4
            // mmol/L".
            val diffStr = java.lang.String.format("%.1f", diff)
            getString(R.string.health_archive_compare_prev, "$sign$diffStr mmol/L")
        } else unknownStr

        // The limits are in mg/dL: below 70 is LOW, 70 through 100 is NORMAL, and above 100 is
        // HIGH.
        val bsStatus = if (currentBS == null) ai.dordevik.anurasdk.output.k6.HealthArchiveStatus.NORMAL else when {
            currentBS.valueMgDl < 70 -> ai.dordevik.anurasdk.output.k6.HealthArchiveStatus.LOW
            currentBS.valueMgDl <= 100 -> ai.dordevik.anurasdk.output.k6.HealthArchiveStatus.NORMAL
            else -> ai.dordevik.anurasdk.output.k6.HealthArchiveStatus.HIGH
        }

        val bsItem = a(
            b.BLOOD_SUGAR,
            bsValue,
            bsUnit,
            if (currentBS == null) unknownStr else getStatusText(bsStatus),
            getStatusBackground(bsStatus),
            bsTime,
            bsCompare,
            getTrend(currentBS?.valueMmol, prevBS?.valueMmol),
            bsValues,
            null
        )

        // 5. HRV (复用 Pulse 的 sdnn/hrv 与 rmssd)
        val hrvItem = if (pulses7.isEmpty()) {
            a(
                b.HRV,
                "--",
                "",
                unknownStr,
                R.drawable.shape_bg_health_archive_index_normal,
                unknownStr,
                unknownStr,
                HealthArchiveTrendDirection.UNKNOWN,
                null,
                null
            )
        } else {
            val current = pulses7.first()
            val prev = pulses7.getOrNull(1)
            // sdnn is used when it is positive; otherwise hrv is used. Example: sdnn 0 and hrv 42
            // show "42.0".
            val curHrv = if (current.sdnn > 0) current.sdnn else current.hrv.toFloat()
            val curRm = current.rmssd
            // The previous value uses the same fallback, so the comparison and the trend compare
            // like with like.
            val prevHrv = prev?.let { if (it.sdnn > 0) it.sdnn else it.hrv.toFloat() }
            val compareText = if (prevHrv != null) {
                val diff = curHrv - prevHrv
                val sign = if (diff >= 0) "+" else ""
                val diffStr = java.lang.String.format("%.1f", diff)
                getString(R.string.health_archive_compare_prev, "$sign$diffStr ms")
            } else unknownStr

            // The status comes from rmssd, not from the displayed value. A card showing sdnn 60.0
            // with rmssd 18 is labelled LOW.
            val status = when {
                curRm < 20f -> ai.dordevik.anurasdk.output.k6.HealthArchiveStatus.LOW
                curRm < 50f -> ai.dordevik.anurasdk.output.k6.HealthArchiveStatus.NORMAL
                else -> ai.dordevik.anurasdk.output.k6.HealthArchiveStatus.HIGH
            }

            a(
                b.HRV,
                String.format("%.1f", curHrv),
                "ms",
                getStatusText(status),
                getStatusBackground(status),
                SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(Date(current.createTime)),
                compareText,
                getTrend(curHrv, prevHrv),
                pulses7.reversed().map { if (it.sdnn > 0) it.sdnn else it.hrv.toFloat() },
                null
            )
        }

        // 6. 压力 (复用 Pulse 的 stressIndex)
        val stressItem = if (pulses7.isEmpty()) {
            a(
                b.STRESS,
                "--",
                "",
                unknownStr,
                R.drawable.shape_bg_health_archive_index_normal,
                unknownStr,
                unknownStr,
                HealthArchiveTrendDirection.UNKNOWN,
                null,
                null
            )
        } else {
            val current = pulses7.first()
            val prev = pulses7.getOrNull(1)
            val compareText = if (prev != null) {
                // Example: stress 55.0 after 48.5 gives "+6.5%", formatted with one decimal place.
                val diff = current.stressIndex - prev.stressIndex
                val sign = if (diff >= 0) "+" else ""
                getString(R.string.health_archive_compare_prev, "$sign${String.format("%.1f", diff)}%")
            } else unknownStr

            // Below 40 is LOW, 40 through 60 is NORMAL, and above 60 is HIGH.
            val status = when {
                current.stressIndex < 40f -> ai.dordevik.anurasdk.output.k6.HealthArchiveStatus.LOW
                current.stressIndex <= 60f -> ai.dordevik.anurasdk.output.k6.HealthArchiveStatus.NORMAL
                else -> ai.dordevik.anurasdk.output.k6.HealthArchiveStatus.HIGH
            }

            a(
                b.STRESS,
                String.format("%.1f", current.stressIndex),
                "%",
                getStatusText(status),
                getStatusBackground(status),
                SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(Date(current.createTime)),
                compareText,
                getTrend(current.stressIndex, prev?.stressIndex),
                pulses7.reversed().map { it.stressIndex.toFloat() },
                null
            )
        }

        // This order decides which card each item is bound to below, and which metric the advice
        // names when exactly one is abnormal.
        val items = listOf(hrItem, bpItem, boItem, bsItem, hrvItem, stressItem)

        // The same entry object is shared by all six bindCard calls.
        val entry = n(2, this)
        // Index and binding field must stay paired: 0 goes to k, 1 to h, 2 to g, 3 to j, 4 to l
        // and 5 to m. Reordering the items list without matching these calls would put data on the
        // wrong cards.
        ai.dordevik.anurasdk.output.healtharchive.HealthArchiveCardBinder.bindCard(ctx, binding!!.k as ai.dordevik.anurasdk.output.layout.MetricCardBinding, items[0], entry)
        ai.dordevik.anurasdk.output.healtharchive.HealthArchiveCardBinder.bindCard(ctx, binding!!.h as ai.dordevik.anurasdk.output.layout.MetricCardBinding, items[1], entry)
        ai.dordevik.anurasdk.output.healtharchive.HealthArchiveCardBinder.bindCard(ctx, binding!!.g as ai.dordevik.anurasdk.output.layout.MetricCardBinding, items[2], entry)
        ai.dordevik.anurasdk.output.healtharchive.HealthArchiveCardBinder.bindCard(ctx, binding!!.j as ai.dordevik.anurasdk.output.layout.MetricCardBinding, items[3], entry)
        ai.dordevik.anurasdk.output.healtharchive.HealthArchiveCardBinder.bindCard(ctx, binding!!.l as ai.dordevik.anurasdk.output.layout.MetricCardBinding, items[4], entry)
        ai.dordevik.anurasdk.output.healtharchive.HealthArchiveCardBinder.bindCard(ctx, binding!!.m as ai.dordevik.anurasdk.output.layout.MetricCardBinding, items[5], entry)

        // 更新建议文案

        val adviceContent = binding!!.c as TextView
        // Statuses are recovered by comparing the label text, because the items carry only the
        // rendered string.
        val lowStr = getString(R.string.pulse_report_common_status_low)
        val highStr = getString(R.string.pulse_report_common_status_high)
        val normalStr = getString(R.string.pulse_report_common_status_normal)

        var hasAnyData = false
        val abnormalList = mutableListOf<e>()

        // Items with value "--" are skipped. Missing readings carry unknownStr as their status,
        // and without this check they would be counted as abnormal.
        items.forEach { item ->
            if (item.valueText != "--") {
                hasAnyData = true
                if (item.statusText != normalStr) {
                    val label = getString(item.type.labelRes())
                    // Any abnormal status other than the LOW text is reported as high.
                    val direction = if (item.statusText == lowStr) getString(R.string.health_archive_direction_low) else getString(R.string.health_archive_direction_high)
                    abnormalList.add(e(label, direction))
                }
            }
        }

        // The branches are checked in order: no data, no abnormal items, three or more, exactly
        // one (named with its direction), and otherwise two. Example: HR 105 (HIGH) plus SpO2 93
        // (LOW) gives two abnormal items and the slight-abnormal text.
        val adviceStr = when {
            !hasAnyData -> getString(R.string.health_archive_advice_no_data)
            abnormalList.isEmpty() -> getString(R.string.health_archive_advice_all_normal)
            abnormalList.size >= 3 -> getString(R.string.health_archive_advice_multi_abnormal)
            abnormalList.size == 1 -> {
                val abnormal = abnormalList[0]
                getString(R.string.health_archive_advice_obvious_abnormal, abnormal.name, abnormal.direction)
            }
            else -> getString(R.string.health_archive_advice_slight_abnormal)
        }
        adviceContent.text = adviceStr
    }

    companion object {
        /**
         * The background follows the same status used for the label. Missing readings get the
         * NORMAL shape.
         */
        private fun getStatusBackground(status: ai.dordevik.anurasdk.output.k6.HealthArchiveStatus): Int {
            return when (status) {
                ai.dordevik.anurasdk.output.k6.HealthArchiveStatus.LOW -> R.drawable.shape_bg_health_archive_index_low
                ai.dordevik.anurasdk.output.k6.HealthArchiveStatus.NORMAL -> R.drawable.shape_bg_health_archive_index_normal
                ai.dordevik.anurasdk.output.k6.HealthArchiveStatus.HIGH -> R.drawable.shape_bg_health_archive_index_high
            }
        }

        /**
         * If either side is null, the trend is UNKNOWN. Otherwise it is an exact float comparison:
         * 72 against 72 is SAME, and 72.1 against 72 is UP.
         */
        private fun getTrend(cur: Float?, prev: Float?): HealthArchiveTrendDirection {
            if (cur == null || prev == null) return HealthArchiveTrendDirection.UNKNOWN
            return if (cur > prev) HealthArchiveTrendDirection.UP else if (cur < prev) HealthArchiveTrendDirection.DOWN else HealthArchiveTrendDirection.SAME
        }
    }
}
