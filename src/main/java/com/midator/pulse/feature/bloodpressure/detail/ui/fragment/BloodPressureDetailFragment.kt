/*
 * Builds and runs the blood pressure detail screen: onCreateView inflates the layout, checks that
 * each listed child view is present and packs sixteen of them into a
 * HomeBloodPressureDetailBinding. onViewCreated then registers a LiveData observer on
 * HomeLiveDataHolder.insetTop and sets up the trend chart, three click listeners, the history list
 * and two more observers on the activity-scoped AlbumViewModel. The nullable _binding is the
 * shared state: only onCreateView sets it, every later step reads it through binding, and
 * onDestroyView clears it after detaching the list adapter. Updates and clicks go to
 * BloodPressureDetailUpdater and BloodPressureDetailClickListener instances, each given this
 * fragment plus an integer. getMonthName turns 1..12 into localized month strings.
 */
package com.midator.pulse.feature.bloodpressure.detail.ui.fragment

import ai.dordevik.anurasdk.output.camera2.AppContextHolder
import ai.dordevik.anurasdk.output.W4.HomeBloodPressureDetailBinding
import com.midator.pulse.R
import com.midator.pulse.feature.bloodpressure.detail.ui.view.BloodPressureLevelChartView
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import ai.dordevik.anurasdk.output.binding.DataHub
import ai.dordevik.anurasdk.output.bloodpressure.AlbumViewModel
import ai.dordevik.anurasdk.output.bloodpressure2.BloodPressureHistoryAdapter
import ai.dordevik.anurasdk.output.bloodpressuredetail.BloodPressureDetailClickListener
import ai.dordevik.anurasdk.output.bloodpressuredetail.BloodPressureDetailUpdater
import ai.dordevik.anurasdk.output.decoration.SpacingItemDecoration
import ai.dordevik.anurasdk.output.trainvideo.FunctionObserver
import ai.dordevik.anurasdk.output.viewmodel.BackHomeViewModel

/**
 * Fields declared with activityViewModels are scoped to the hosting activity, so the
 * AlbumViewModel and BackHomeViewModel instances outlive this fragment's view and can be shared
 * with whatever else that activity hosts.
 */
class BloodPressureDetailFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView. It is the fragment's only hold on its
     * views, so clearing it lets a destroyed view hierarchy be released while the fragment itself
     * lives on, for example in the back stack.
     */
    private var _binding: HomeBloodPressureDetailBinding? = null
    /**
     * Unchecked access: reading it before onCreateView assigns _binding, or after onDestroyView
     * clears it, throws NullPointerException, so call it only from code that runs while the view
     * exists.
     */
    val binding get() = _binding!!
    /**
     * Only reset in this class, in onDestroyView together with the binding.
     */
    var sharedState: DataHub? = null
    val historyViewModel: BackHomeViewModel by activityViewModels()
    /**
     * Created on first access in initView and then kept for the fragment's whole life, so a
     * recreated view reattaches this same adapter instance rather than a new one.
     */
    val historyAdapter: BloodPressureHistoryAdapter by lazy {
        BloodPressureHistoryAdapter()
    }
    private val detailViewModel: AlbumViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false: the container only supplies layout parameters, and the fragment
        // manager adds the returned view itself.
        val view = inflater.inflate(R.layout.fragment_blood_pressure_detail, container, false)
        // Every child view is required; the first missing one aborts with its resource name.
        var id = R.id.add
        // do-while(false) makes a one-pass block: any failed lookup breaks out to the throw below.
        // At that point id still holds the resource ID being looked up, so the message names the
        // missing view; for example, if R.id.back is absent the block exits at the third lookup
        // and the error reports that ID's resource name.
        bind@ do {
            val add = ViewBindings.findChildViewById<TextView>(view, id) ?: break@bind
            id = R.id.average_title
            // Lookups whose result is discarded still enforce presence: removing one of these
            // views from the layout makes onCreateView throw, even though the binding never holds
            // that view.
            ViewBindings.findChildViewById<TextView>(view, id) ?: break@bind
            id = R.id.back
            val back = ViewBindings.findChildViewById<ImageView>(view, id) ?: break@bind
            id = R.id.blood_pressure_analysis
            ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: break@bind
            id = R.id.blood_pressure_analysis_content
            val analysisContent = ViewBindings.findChildViewById<TextView>(view, id) ?: break@bind
            id = R.id.blood_pressure_analysis_img
            ViewBindings.findChildViewById<ImageView>(view, id) ?: break@bind
            id = R.id.blood_pressure_analysis_title
            ViewBindings.findChildViewById<TextView>(view, id) ?: break@bind
            id = R.id.blood_pressure_dia
            ViewBindings.findChildViewById<TextView>(view, id) ?: break@bind
            id = R.id.blood_pressure_dia_average
            ViewBindings.findChildViewById<TextView>(view, id) ?: break@bind
            id = R.id.blood_pressure_dia_average_value
            val diaAverageValue = ViewBindings.findChildViewById<TextView>(view, id) ?: break@bind
            id = R.id.blood_pressure_dia_highest
            ViewBindings.findChildViewById<TextView>(view, id) ?: break@bind
            id = R.id.blood_pressure_dia_highest_value
            val diaHighestValue = ViewBindings.findChildViewById<TextView>(view, id) ?: break@bind
            id = R.id.blood_pressure_dia_value
            val diaValue = ViewBindings.findChildViewById<TextView>(view, id) ?: break@bind
            id = R.id.blood_pressure_history
            ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: break@bind
            id = R.id.blood_pressure_history_next
            val historyNext = ViewBindings.findChildViewById<ImageView>(view, id) ?: break@bind
            id = R.id.blood_pressure_history_recyclerView
            val historyRecyclerView = ViewBindings.findChildViewById<RecyclerView>(view, id) ?: break@bind
            id = R.id.blood_pressure_history_title
            ViewBindings.findChildViewById<TextView>(view, id) ?: break@bind
            id = R.id.blood_pressure_index_container
            ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: break@bind
            id = R.id.blood_pressure_index_dia
            ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: break@bind
            id = R.id.blood_pressure_index_state
            ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: break@bind
            id = R.id.blood_pressure_index_sys
            ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: break@bind
            id = R.id.blood_pressure_level_chart
            val levelChart = ViewBindings.findChildViewById<BloodPressureLevelChartView>(view, id) ?: break@bind
            id = R.id.blood_pressure_result_average
            ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: break@bind
            id = R.id.blood_pressure_result_container
            ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: break@bind
            id = R.id.blood_pressure_result_highest
            ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: break@bind
            id = R.id.blood_pressure_state
            ViewBindings.findChildViewById<TextView>(view, id) ?: break@bind
            id = R.id.blood_pressure_status_value
            val statusValue = ViewBindings.findChildViewById<TextView>(view, id) ?: break@bind
            id = R.id.blood_pressure_sys
            ViewBindings.findChildViewById<TextView>(view, id) ?: break@bind
            id = R.id.blood_pressure_sys_average
            ViewBindings.findChildViewById<TextView>(view, id) ?: break@bind
            id = R.id.blood_pressure_sys_average_value
            val sysAverageValue = ViewBindings.findChildViewById<TextView>(view, id) ?: break@bind
            id = R.id.blood_pressure_sys_highest
            ViewBindings.findChildViewById<TextView>(view, id) ?: break@bind
            id = R.id.blood_pressure_sys_highest_value
            val sysHighestValue = ViewBindings.findChildViewById<TextView>(view, id) ?: break@bind
            id = R.id.blood_pressure_sys_value
            val sysValue = ViewBindings.findChildViewById<TextView>(view, id) ?: break@bind
            id = R.id.blood_pressure_trend
            ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: break@bind
            id = R.id.blood_pressure_trend_chart
            val trendChart = ViewBindings.findChildViewById<LineChart>(view, id) ?: break@bind
            id = R.id.blood_pressure_trend_img
            ViewBindings.findChildViewById<ImageView>(view, id) ?: break@bind
            id = R.id.blood_pressure_trend_title
            ViewBindings.findChildViewById<TextView>(view, id) ?: break@bind
            id = R.id.blood_pressure_warning
            ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: break@bind
            id = R.id.blood_pressure_warning_img
            ViewBindings.findChildViewById<ImageView>(view, id) ?: break@bind
            id = R.id.blood_pressure_warning_title
            ViewBindings.findChildViewById<TextView>(view, id) ?: break@bind
            id = R.id.highest_title
            ViewBindings.findChildViewById<TextView>(view, id) ?: break@bind
            id = R.id.space
            val space = ViewBindings.findChildViewById<Space>(view, id) ?: break@bind
            id = R.id.title_container
            ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: break@bind
            // The cast assumes the inflated root is a ConstraintLayout; any other root type throws
            // ClassCastException here instead of the missing-view error.
            val root = view as ConstraintLayout
            // Arguments are positional, so their order must match the
            // HomeBloodPressureDetailBinding constructor exactly; swapping two views of the same
            // type, such as the sys and dia value TextViews, still compiles but puts each view in
            // the other's slot.
            _binding = HomeBloodPressureDetailBinding(
                root,
                add,
                back,
                analysisContent,
                diaAverageValue,
                diaHighestValue,
                diaValue,
                historyNext,
                historyRecyclerView,
                levelChart,
                statusValue,
                sysAverageValue,
                sysHighestValue,
                sysValue,
                trendChart,
                space
            )
            // Returning from inside the block is the only way past the throw below, so every exit
            // from the block without this return means a view was missing.
            return root
        } while (false)
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        sharedState = null
        // Must run before _binding is cleared, because binding throws once it is null. Setting the
        // adapter to null makes the RecyclerView unregister from the long-lived historyAdapter, so
        // that adapter no longer references the destroyed view.
        binding.i.adapter = null
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both helpers run after onCreateView, so binding is already set. Observers registered
        // with viewLifecycleOwner receive values only once the view lifecycle is at least STARTED,
        // and they are removed when that lifecycle is destroyed.
        initObserver()
        initView()
    }

    private fun initObserver() {
        // Uses viewLifecycleOwner rather than the fragment itself, so each recreated view
        // registers a fresh observer and old observers do not pile up across view recreations.
        ai.dordevik.anurasdk.output.home.HomeLiveDataHolder.insetTop.observe(
            viewLifecycleOwner,
            FunctionObserver(14, BloodPressureDetailUpdater(this, 0))
        )
    }

    private fun initView() {
        with(binding) {
            // apply returns the chart, so the trailing invalidate() redraws it once, after all the
            // settings below are in place.
            bloodPressureTrendChart.apply {
                description.isEnabled = false
                setBackgroundColor(Color.WHITE)
                // With scaling and double-tap zoom turned off, the chart stays at the fixed axis
                // ranges set below.
                setScaleEnabled(false)
                setDoubleTapToZoomEnabled(false)
                setOnChartValueSelectedListener(
                    ai.dordevik.anurasdk.output.u2.BloodPressureChartListener(10, this@BloodPressureDetailFragment)
                )
                val xAxis = xAxis
                xAxis.position = XAxis.XAxisPosition.BOTTOM
                xAxis.axisMinimum = 0f
                xAxis.axisMaximum = 8f
                // With force set to true, labels are spread evenly over the 0..8 range: (8 - 0) /
                // (9 - 1) = 1, so they fall on 0, 1, ..., 8, one per whole step.
                xAxis.setLabelCount(9, true)
                xAxis.setDrawGridLines(false)
                xAxis.gridLineWidth = 1f
                // Throws IllegalStateException if AppContextHolder.context has not been set yet; the same check repeats
                // wherever AppContextHolder.context is read.
                val axisLineContext = AppContextHolder.context ?: throw IllegalStateException("call init first")
                xAxis.axisLineColor =
                    axisLineContext.resources.getColor(R.color.home_chart_line_common_color, null)
                val axisRight = axisRight
                axisRight.setDrawGridLines(false)
                axisRight.setDrawAxisLine(true)
                axisRight.setDrawLabels(false)
                val leftAxis = axisLeft
                leftAxis.setDrawAxisLine(true)
                leftAxis.setDrawGridLines(true)
                val gridContext = AppContextHolder.context ?: throw IllegalStateException("call init first")
                leftAxis.gridColor =
                    gridContext.resources.getColor(R.color.home_chart_line_common_color, null)
                leftAxis.setDrawZeroLine(true)
                leftAxis.axisMaximum = 240f
                leftAxis.axisMinimum = 0f
                // Four forced labels over the fixed 0..240 range give a step of 240 / 3 = 80, so
                // labels and grid lines sit at 0, 80, 160 and 240. Because both bounds are set
                // explicitly, the axis does not rescale to fit the data.
                leftAxis.setLabelCount(4, true)
                val legend = legend
                legend.isEnabled = false
            }.invalidate()
        }
        // One listener class serves all three views, and only the integer passed with the fragment
        // tells the instances apart, so changing one of these numbers changes which behavior that
        // view gets.
        binding.c.setOnClickListener(BloodPressureDetailClickListener(this, 0))
        binding.h.setOnClickListener(BloodPressureDetailClickListener(this, 1))
        binding.b.setOnClickListener(BloodPressureDetailClickListener(this, 2))
        // Runs each time a view is created. The adapter is the same instance on every run, while
        // the layout manager and spacing decoration are created fresh for each new RecyclerView.
        with(binding.i) {
            adapter = historyAdapter
            layoutManager = LinearLayoutManager(requireContext())
            addItemDecoration(SpacingItemDecoration(16))
        }
        // Both AlbumViewModel streams are observed with viewLifecycleOwner, and each gets its own
        // updater instance with a different integer, following the same pattern initObserver uses
        // for insetTop.
        detailViewModel.itemsData.observe(
            viewLifecycleOwner,
            FunctionObserver(14, BloodPressureDetailUpdater(this, 1))
        )
        detailViewModel.g.observe(
            viewLifecycleOwner,
            FunctionObserver(14, BloodPressureDetailUpdater(this, 2))
        )
    }

    /**
     * Takes a 1-based month number, so 1 returns the January string and 12 the December string.
     * Any value outside 1..12 throws IllegalArgumentException. Strings are read through AppContextHolder.context rather
     * than the fragment's context, so this also throws IllegalStateException when AppContextHolder.context is unset.
     */
    fun getMonthName(monthNumber: Int): String {
        // The range check comes from branch selection before any context read. So getMonthName(13)
        // throws IllegalArgumentException even when AppContextHolder.context is unset, while
        // getMonthName(5) with an unset context throws IllegalStateException.
        return when (monthNumber) {
            1 -> {
                val context = AppContextHolder.context ?: throw IllegalStateException("call init first")
                context.resources.getString(R.string.home_common_date_January)
            }
            2 -> {
                val context = AppContextHolder.context ?: throw IllegalStateException("call init first")
                context.resources.getString(R.string.home_common_date_February)
            }
            3 -> {
                val context = AppContextHolder.context ?: throw IllegalStateException("call init first")
                context.resources.getString(R.string.home_common_date_March)
            }
            4 -> {
                val context = AppContextHolder.context ?: throw IllegalStateException("call init first")
                context.resources.getString(R.string.home_common_date_April)
            }
            5 -> {
                val context = AppContextHolder.context ?: throw IllegalStateException("call init first")
                context.resources.getString(R.string.home_common_date_May)
            }
            6 -> {
                val context = AppContextHolder.context ?: throw IllegalStateException("call init first")
                context.resources.getString(R.string.home_common_date_June)
            }
            7 -> {
                val context = AppContextHolder.context ?: throw IllegalStateException("call init first")
                context.resources.getString(R.string.home_common_date_July)
            }
            8 -> {
                val context = AppContextHolder.context ?: throw IllegalStateException("call init first")
                context.resources.getString(R.string.home_common_date_August)
            }
            9 -> {
                val context = AppContextHolder.context ?: throw IllegalStateException("call init first")
                context.resources.getString(R.string.home_common_date_September)
            }
            10 -> {
                val context = AppContextHolder.context ?: throw IllegalStateException("call init first")
                context.resources.getString(R.string.home_common_date_October)
            }
            11 -> {
                val context = AppContextHolder.context ?: throw IllegalStateException("call init first")
                context.resources.getString(R.string.home_common_date_November)
            }
            12 -> {
                val context = AppContextHolder.context ?: throw IllegalStateException("call init first")
                context.resources.getString(R.string.home_common_date_December)
            }
            else -> throw IllegalArgumentException("monthNumber is illegal")
        }
    }

}
