/*
 * Shows pulse and blood-pressure history as two line charts, each with a "next" button, a date
 * label and a tappable card. Pulse data is first requested in onCreate. onViewCreated then listens
 * to a shared reload signal, sets up both charts, routes button taps to both view models, and
 * observes their lists and selections. Those updates set labels and touch behaviour here and hand
 * drawing to BackHomeUiUpdater with numeric modes. The binding exists only between onCreateView
 * and onDestroyView. Every chart colour and date label is read from AppContextHolder.context,
 * which must already be set or those reads throw IllegalStateException.
 */
package com.midator.pulse.feature.pulse.back.home.ui.fragment

import ai.dordevik.anurasdk.output.home.HomeLiveDataHolder
import ai.dordevik.anurasdk.output.viewmodel.BackHomeViewModel
import ai.dordevik.anurasdk.output.binding.DataHub
import ai.dordevik.anurasdk.output.camera2.AppContextHolder
import ai.dordevik.anurasdk.output.util.DateUtils
import ai.dordevik.anurasdk.output.layout.BackHomeBinding as HomeFragmentBinding
import ai.dordevik.anurasdk.output.healthviewmodel.HealthIndexViewModel
import ai.dordevik.anurasdk.output.backhome.BackHomeClickListener
import ai.dordevik.anurasdk.output.backhome.BackHomeUiUpdater

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels

import com.midator.pulse.R
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Both view models come from viewModels(), so they belong to the fragment instance and outlive
 * view recreation; the binding does not.
 */
class BackHomeFragment : Fragment() {
    /**
     * Drives both charts: it provides the primary and secondary lists, their selections and
     * rangesList.
     */
    internal val pulseViewModel by viewModels<HealthIndexViewModel>()

    private val bloodPressureViewModel by viewModels<BackHomeViewModel>()

    private var _binding: HomeFragmentBinding? = null
    /**
     * Throws NullPointerException if read before onCreateView or after onDestroyView, including
     * from a late callback.
     */
    internal val binding get() = _binding!!
    /**
     * Cleared with the binding in onDestroyView so nothing keeps a reference into a destroyed
     * view.
     */
    internal var adapter: DataHub? = null

    // The add sheet (DataHub kind 1) is built on the blood-pressure view model
    internal val viewModel get() = bloodPressureViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs once per fragment instance, not per view; the blood-pressure view model's loadAll
        // is called only from the backHomeReload observer.
        pulseViewModel.loadAll()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = HomeFragmentBinding.inflate(inflater, container)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        adapter = null
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The signal is a pair: second names the record type that changed, first asks for the
        // other type too. For example, (false, "Pulse") reloads only pulse data, (true, "Pulse")
        // reloads both, and any unmatched name reloads both.
        HomeLiveDataHolder.backHomeReload.observe(viewLifecycleOwner) {
            when (it.second) {
                "Pulse" -> {
                    pulseViewModel.loadAll()
                    if (it.first) {
                        bloodPressureViewModel.loadAll()
                    }
                }

                "Blood Pressure" -> {
                    if (it.first) {
                        pulseViewModel.loadAll()
                    }
                    bloodPressureViewModel.loadAll()
                }
                else -> {
                    pulseViewModel.loadAll()
                    bloodPressureViewModel.loadAll()
                }
            }
        }

        // Zoom is off and the x axis runs 0–8 with 9 forced labels, matching the nine entries
        // getDateLabels returns for up to seven timestamps.
        binding.pulseChart.apply {
            description.isEnabled = false
            setBackgroundColor(Color.WHITE)

            setScaleEnabled(false)
            setDoubleTapToZoomEnabled(false)
            // A highlighted entry is turned into a plain click on the chart view; a null entry or
            // an empty selection does nothing.
            setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
                override fun onValueSelected(e: Entry?, h: Highlight?) {
                    e?.let { _ ->
                        binding.pulseChart.performClick()
                    }
                }

                override fun onNothingSelected() {
                }
            })

            xAxis.apply {
                position = XAxis.XAxisPosition.BOTTOM
                axisMinimum = 0f
                axisMaximum = 8f
                setLabelCount(9, true)
                setDrawGridLines(true)
                gridLineWidth = 1f
                // The same colour is used for axis and grid lines; a null context makes this throw
                // instead of drawing with a default.
                axisLineColor = AppContextHolder.context?.resources?.getColor(R.color.home_chart_line_common_color, null)
                    ?: throw IllegalStateException("call init first")
                gridColor = AppContextHolder.context?.resources?.getColor(R.color.home_chart_line_common_color, null)
                    ?: throw IllegalStateException("call init first")
            }

            // Only the left axis carries values.
            axisRight.isEnabled = false

            axisLeft.apply {
                setDrawAxisLine(false)
                setDrawGridLines(true)
                gridLineWidth = 1f
                gridColor = AppContextHolder.context?.resources?.getColor(R.color.home_chart_line_common_color, null)
                    ?: throw IllegalStateException("call init first")
                setDrawZeroLine(true)
                // 40–140 with 6 forced labels gives steps of 20: 40, 60, 80, 100, 120, 140.
                axisMaximum = 140f
                axisMinimum = 40f
                setLabelCount(6, true)
            }

            legend.isEnabled = false
            invalidate()
        }

        binding.bloodPressureChart.apply {
            description.isEnabled = false
            setBackgroundColor(Color.WHITE)

            setScaleEnabled(false)
            setDoubleTapToZoomEnabled(false)
            setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
                override fun onValueSelected(e: Entry?, h: Highlight?) {
                    e?.let { _ ->
                        binding.bloodPressureChart.performClick()
                    }
                }

                override fun onNothingSelected() {
                }
            })

            xAxis.apply {
                position = XAxis.XAxisPosition.BOTTOM
                axisMinimum = 0f
                axisMaximum = 8f
                setLabelCount(9, true)
                setDrawGridLines(true)
                gridLineWidth = 1f
                gridColor = AppContextHolder.context?.resources?.getColor(R.color.home_chart_line_common_color, null)
                    ?: throw IllegalStateException("call init first")
                axisLineColor = AppContextHolder.context?.resources?.getColor(R.color.home_chart_line_common_color, null)
                    ?: throw IllegalStateException("call init first")
            }
            axisRight.isEnabled = false
            axisLeft.apply {
                setDrawAxisLine(false)
                setDrawGridLines(true)
                gridLineWidth = 1f
                gridColor = AppContextHolder.context?.resources?.getColor(R.color.home_chart_line_common_color, null)
                    ?: throw IllegalStateException("call init first")
                setDrawZeroLine(true)
                // 40–200 with 9 forced labels also gives steps of 20.
                axisMaximum = 200f
                axisMinimum = 40f
                setLabelCount(9, true)
            }

            legend.isEnabled = false
            invalidate()
        }

        binding.backButton.setOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

        // Each "next" button moves both view models at once, so the two charts stay on matching
        // selections.
        binding.pulseNext.setOnClickListener {
            pulseViewModel.selectLeft()
            bloodPressureViewModel.selectLeft()
        }

        binding.bloodPressureNext.setOnClickListener {
            pulseViewModel.selectRight()
            bloodPressureViewModel.selectRight()
        }
        // The same tap calls different methods on the two view models: onToggle on pulse, onDate
        // on blood pressure.
        binding.dateText.setOnClickListener {
            pulseViewModel.onToggle()

            bloodPressureViewModel.onDate()
        }

        binding.headerLayout.setOnClickListener {
            pulseViewModel.setPageSelection()

            bloodPressureViewModel.setPageSelection()
        }

        // The empty view and the add container both call onAdd; the addRequest observer below then
        // opens the add sheet.
        binding.bloodPressureEmpty.setOnClickListener {
            bloodPressureViewModel.onAdd()
        }

        binding.bloodPressureAddContainer.setOnClickListener {
            bloodPressureViewModel.onAdd()
        }

        // A second observer on this list, further down, draws the chart; both run on each change.
        pulseViewModel.primaryListView.observe(viewLifecycleOwner) {
            binding.datePulse.text = latestDate(it)
        }

        // Sets the next button and chart touch handling from the selection. Null only disables the
        // button. The last index disables it and makes the chart swallow all touches. Index 0
        // swallows touches but enables the button. With one item, lastIndex is 0, so the
        // last-index branch wins and the button stays disabled.
        pulseViewModel.primarySelectionView.observe(viewLifecycleOwner) {
            if (it == null) {
                binding.pulseNext.isEnabled = false
                binding.pulseNext.alpha = 0.5f
            } else if (it == pulseViewModel.rangesList.primaryList.lastIndex) {
                binding.pulseNext.isEnabled = false
                binding.pulseNext.alpha = 0.5f

                binding.pulseChart.setOnTouchListener(View.OnTouchListener { v, event ->
                    return@OnTouchListener true
                })
            } else if (it == 0) {
                binding.pulseChart.setOnTouchListener(View.OnTouchListener { v, event ->
                    return@OnTouchListener true
                })
                binding.pulseNext.isEnabled = true
                binding.pulseNext.alpha = 1f
            } else {
                // Only for middle selections does the chart get touches. While a finger is down
                // the parent may not intercept them, so a scrolling container cannot take over a
                // drag on the chart.
                binding.pulseChart.setOnTouchListener(View.OnTouchListener { v, event ->
                    if (event.action == MotionEvent.ACTION_DOWN) {
                        v.parent.requestDisallowInterceptTouchEvent(true)
                    } else if (event.action == MotionEvent.ACTION_UP ||
                        event.action == MotionEvent.ACTION_CANCEL
                    ) {
                        v.parent.requestDisallowInterceptTouchEvent(false)
                    }
                    // Returning false lets the chart's own touch handling (highlighting) still
                    // run.
                    return@OnTouchListener false
                })
                binding.pulseNext.isEnabled = true
                binding.pulseNext.alpha = 1f
            }
        }

        pulseViewModel.secondaryListView.observe(viewLifecycleOwner) {
            binding.dateBloodPressure.text = latestDate(it)
        }

        // Same rules as the pulse selection, but using the secondary list from pulseViewModel to
        // drive the blood-pressure button and chart.
        pulseViewModel.secondarySelectionView.observe(viewLifecycleOwner) {
            if (it == null) {
                binding.bloodPressureNext.isEnabled = false
                binding.bloodPressureNext.alpha = 0.5f
            } else if (it == pulseViewModel.rangesList.secondaryList.lastIndex) {
                binding.bloodPressureNext.isEnabled = false
                binding.bloodPressureNext.alpha = 0.5f

                binding.bloodPressureChart.setOnTouchListener(View.OnTouchListener { v, event ->
                    return@OnTouchListener true
                })
            } else if (it == 0) {
                binding.bloodPressureChart.setOnTouchListener(View.OnTouchListener { v, event ->
                    return@OnTouchListener true
                })
                binding.bloodPressureNext.isEnabled = true
                binding.bloodPressureNext.alpha = 1f
            } else {
                binding.bloodPressureChart.setOnTouchListener(View.OnTouchListener { v, event ->
                    if (event.action == MotionEvent.ACTION_DOWN) {
                        v.parent.requestDisallowInterceptTouchEvent(true)
                    } else if (event.action == MotionEvent.ACTION_UP ||
                        event.action == MotionEvent.ACTION_CANCEL
                    ) {
                        v.parent.requestDisallowInterceptTouchEvent(false)
                    }
                    return@OnTouchListener false
                })
                binding.bloodPressureNext.isEnabled = true
                binding.bloodPressureNext.alpha = 1f
            }
        }

        // The charts and readings are drawn by BackHomeUiUpdater; a tap on a card opens the pulse
        // report or the blood-pressure detail (the charts, which click themselves whenever a
        // refresh highlights a point, keep no listener)
        pulseViewModel.primaryListView.observe(viewLifecycleOwner) { BackHomeUiUpdater(this, 1)(it) }
        // BackHomeUiUpdater modes: 1 and 3 draw the primary and secondary lists, 2 and 4 draw a
        // single row of each.
        pulseViewModel.primarySelectionView.observe(viewLifecycleOwner) { show(it, 1, 2) }
        pulseViewModel.secondaryListView.observe(viewLifecycleOwner) { BackHomeUiUpdater(this, 3)(it) }
        pulseViewModel.secondarySelectionView.observe(viewLifecycleOwner) { show(it, 3, 4) }
        // Each card gets a BackHomeClickListener with its own mode: 3 for pulse data, 4 for
        // blood-pressure data, 5 for the pulse no-data layout.
        binding.pulseDataLayout.setOnClickListener(BackHomeClickListener(this, 3))
        binding.bloodPressureDataContainer.setOnClickListener(BackHomeClickListener(this, 4))
        binding.pulseNoDataLayout.setOnClickListener(BackHomeClickListener(this, 5))
        // A one-shot request: it is reset to false before acting, so the value LiveData redelivers
        // to a new observer, or the false just written, never opens the sheet twice.
        bloodPressureViewModel.addRequest.observe(viewLifecycleOwner) {
            if (it) {
                bloodPressureViewModel.addRequest.value = false
                BackHomeClickListener(this, 0).onClick(null)
            }
        }
    }

    // A selection is one row, or the reloaded list that DatabaseHolder's flows carry after an
    // insert: then the chart is redrawn and its newest row shown
    private fun show(selection: Any?, listIndex: Int, rowIndex: Int) {
        // A non-list selection is drawn only as a row. A list is drawn as a chart and then as its
        // last item; an empty list only redraws the chart.
        if (selection !is List<*>) return BackHomeUiUpdater(this, rowIndex)(selection)
        BackHomeUiUpdater(this, listIndex)(selection)
        selection.lastOrNull()?.let { BackHomeUiUpdater(this, rowIndex)(it) }
    }

    // The day of the newest row in a chart's list (oldest first), as the chart labels it
    private fun latestDate(rows: List<Any>): String {
        // An empty list or a row of any other type gives an empty label.
        val time = when (val row = rows.lastOrNull()) {
            is com.midator.pulse.db.model.Pulse -> row.createTime
            is com.midator.pulse.db.model.BloodPressure -> row.createTime
            else -> return ""
        }
        // With one timestamp, dif is 6, so the array is a blank, six earlier days, this row's
        // label and "today": nine entries. Index size−2 (7) is this row's label, or the "today"
        // string if the row is from today.
        return getDateLabels(listOf(time)).let { it[it.size - 2] }
    }

    companion object {
        // Builds the x-axis labels: a blank slot, the days before the first timestamp
        // needed to fill seven points, one label per timestamp and a trailing "today".
        @SuppressLint("SimpleDateFormat")
        @JvmStatic
        fun getDateLabels(nowDateList: List<Number>): Array<String> {
            val oldDateList = ArrayList<String>()
            // With more than seven timestamps dif is negative, the fill loop is skipped, and the
            // array has size+2 entries. With an empty list, dif is 7 and nowDateList[0] throws, so
            // the list must not be empty.
            val dif = 7 - nowDateList.size
            oldDateList.add("")

            // Fills backwards from the first timestamp in whole 24-hour steps. For three
            // timestamps dif is 4, and index 1..4 gives offsets of 4, 3, 2 and 1 days, oldest
            // first. The largest product, 7 × 86,400,000, fits in an Int.
            for (index in 1..dif) {
                val oldDate = Date(
                    nowDateList[0].toLong().minus((dif - index + 1) * (1000 * 60 * 60 * 24))
                )
                // Month and day come from the default time zone. The day's leading zero is dropped
                // by toInt, so "05" becomes 5.
                val old = SimpleDateFormat("MM", Locale.getDefault()).format(oldDate).toInt()

                val oldDay = Date(
                    nowDateList[0].toLong().minus((dif - index + 1) * (1000 * 60 * 60 * 24))
                )
                val day = SimpleDateFormat("dd", Locale.getDefault()).format(oldDay).toInt()

                val date = oldDay.let {
                    String.format("%s %s", day, getMonthName(old))
                }

                oldDateList.add(date)
            }

            nowDateList.forEach {
                // A timestamp from today gets the "today" string instead of a date, so the array
                // can end with two "today" labels.
                if (DateUtils.isToday(it.toLong())) {
                    oldDateList.add(
                        AppContextHolder.context?.resources?.getString(R.string.home_pulse_date_today)
                            ?: throw IllegalStateException("call init first")
                    )
                    return@forEach
                }

                // Same "day month-name" form as the fill loop, with the parts read through
                // DateUtils.formatDate.
                val old = DateUtils.formatDate(it.toLong(), "MM").toInt()

                val day = DateUtils.formatDate(it.toLong(), "dd").toInt()

                val date = String.format("%s %s", day, getMonthName(old))

                oldDateList.add(date)
            }

            // The final slot is always "today", whatever the timestamps are.
            oldDateList.add(
                AppContextHolder.context?.resources?.getString(R.string.home_pulse_date_today)
                    ?: throw IllegalStateException("call init first")
            )

            return oldDateList.toTypedArray()
        }

        @JvmStatic
        fun getMonthName(it: Int): String {
            // Maps 1–12 to month-name resources. Any other number throws IllegalArgumentException,
            // and a null context or resources throws IllegalStateException.
            return when (it) {
                1 -> AppContextHolder.context?.resources?.getString(R.string.home_common_date_January)
                2 -> AppContextHolder.context?.resources?.getString(R.string.home_common_date_February)
                3 -> AppContextHolder.context?.resources?.getString(R.string.home_common_date_March)
                4 -> AppContextHolder.context?.resources?.getString(R.string.home_common_date_April)
                5 -> AppContextHolder.context?.resources?.getString(R.string.home_common_date_May)
                6 -> AppContextHolder.context?.resources?.getString(R.string.home_common_date_June)
                7 -> AppContextHolder.context?.resources?.getString(R.string.home_common_date_July)
                8 -> AppContextHolder.context?.resources?.getString(R.string.home_common_date_August)
                9 -> AppContextHolder.context?.resources?.getString(R.string.home_common_date_September)
                10 -> AppContextHolder.context?.resources?.getString(R.string.home_common_date_October)
                11 -> AppContextHolder.context?.resources?.getString(R.string.home_common_date_November)
                12 -> AppContextHolder.context?.resources?.getString(R.string.home_common_date_December)
                else -> throw IllegalArgumentException("monthNumber is illegal")
            } ?: throw IllegalStateException("call init first")
        }
    }
}
