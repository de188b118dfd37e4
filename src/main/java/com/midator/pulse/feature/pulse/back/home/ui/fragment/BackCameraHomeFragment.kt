/*
 * Sets up a home screen with two line charts and six clickable views, and feeds LiveData updates
 * into HomeUiUpdater. onCreate calls a() on the view model before any view exists. onCreateView
 * inflates the binding, and onViewCreated then configures both charts, attaches the click handlers
 * and starts observers tied to the view lifecycle. onDestroyView clears binding and helper. Every
 * observer and click handler gets this fragment plus an integer index, so one updater class and
 * one listener class serve many views. The companion builds x-axis day labels from timestamps and
 * localized month names.
 */
package com.midator.pulse.feature.pulse.back.home.ui.fragment

import ai.dordevik.anurasdk.output.Ac.PulseChartListener
import ai.dordevik.anurasdk.output.camera2.AppContextHolder
import ai.dordevik.anurasdk.output.util.DateUtils
import ai.dordevik.anurasdk.output.layout.BackCameraHomeBinding as a
import ai.dordevik.anurasdk.output.healthviewmodel.e

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels

import com.midator.pulse.R
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import ai.dordevik.anurasdk.output.backhome.HomeClickListener
import ai.dordevik.anurasdk.output.backhome.HomeUiUpdater
import ai.dordevik.anurasdk.output.binding.DataHub
import ai.dordevik.anurasdk.output.trainvideo.FunctionObserver
import ai.dordevik.anurasdk.output.viewmodel.BackHomeViewModel

class BackCameraHomeFragment : Fragment() {
    /**
     * viewModels() scopes both models to this fragment and creates each lazily on first access;
     * for this one, the call in onCreate is that first access.
     */
    val homeViewModel: e by viewModels()
    val chartViewModel: BackHomeViewModel by viewModels()

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while a view
     * exists; onViewCreated dereferences it with !! and relies on onCreateView having run first.
     */
    var binding: a? = null
    var helper: DataHub? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreate runs once per fragment instance rather than once per view, so this call is not
        // repeated when the view is recreated from the back stack.
        homeViewModel.a()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val inflated = a.a(inflater, container)
        binding = inflated
        // The binding's n is cast to FrameLayout; a root of any other type would throw
        // ClassCastException here.
        return inflated.n as FrameLayout
    }

    override fun onDestroyView() {
        super.onDestroyView()
        helper = null
        // After this, any binding!! use would throw NullPointerException, so nothing may touch
        // binding once the view is gone.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so a
        // recreated view does not stack duplicate observers; index 0 goes to the updater for this
        // source.
        ai.dordevik.anurasdk.output.home.HomeLiveDataHolder.insetTop.observe(
            viewLifecycleOwner,
            FunctionObserver(27, HomeUiUpdater(this, 0))
        )
        binding!!.run {
            (r as LineChart).apply {
                description.isEnabled = false
                setBackgroundColor(Color.WHITE)
                setScaleEnabled(false)
                isDoubleTapToZoomEnabled = false
                setOnChartValueSelectedListener(PulseChartListener(23, this@BackCameraHomeFragment))
                xAxis.apply {
                    position = XAxis.XAxisPosition.BOTTOM
                    axisMinimum = 0f
                    axisMaximum = 8f
                    setLabelCount(9, true)
                    setDrawGridLines(true)
                    gridLineWidth = 1f
                    // AppContextHolder.context must already be set; if it is null, view setup
                    // fails here with IllegalStateException.
                    axisLineColor =
                        (AppContextHolder.context ?: throw IllegalStateException("call init first")).resources.getColor(R.color.home_chart_line_common_color, null)
                    gridColor =
                        (AppContextHolder.context ?: throw IllegalStateException("call init first")).resources.getColor(R.color.home_chart_line_common_color, null)
                }
                axisRight.isEnabled = false
                axisLeft.apply {
                    setDrawAxisLine(false)
                    setDrawGridLines(true)
                    gridLineWidth = 1f
                    gridColor =
                        (AppContextHolder.context ?: throw IllegalStateException("call init first")).resources.getColor(R.color.home_chart_line_common_color, null)
                    setDrawZeroLine(true)
                    axisMaximum = 140f
                    axisMinimum = 40f
                    setLabelCount(6, true)
                }
                legend.isEnabled = false
                invalidate()
            }
            (o as LineChart).apply {
                description.isEnabled = false
                setBackgroundColor(Color.WHITE)
                setScaleEnabled(false)
                isDoubleTapToZoomEnabled = false
                setOnChartValueSelectedListener(ai.dordevik.anurasdk.output.u2.d(22, this@BackCameraHomeFragment))
                xAxis.apply {
                    position = XAxis.XAxisPosition.BOTTOM
                    axisMinimum = 0f
                    axisMaximum = 8f
                    setLabelCount(9, true)
                    setDrawGridLines(true)
                    gridLineWidth = 1f
                    gridColor =
                        (AppContextHolder.context ?: throw IllegalStateException("call init first")).resources.getColor(R.color.home_chart_line_common_color, null)
                    axisLineColor =
                        (AppContextHolder.context ?: throw IllegalStateException("call init first")).resources.getColor(R.color.home_chart_line_common_color, null)
                }
                axisRight.isEnabled = false
                axisLeft.apply {
                    setDrawAxisLine(false)
                    setDrawGridLines(true)
                    gridLineWidth = 1f
                    gridColor =
                        (AppContextHolder.context ?: throw IllegalStateException("call init first")).resources.getColor(R.color.home_chart_line_common_color, null)
                    setDrawZeroLine(true)
                    // This chart uses a wider range than the first: 40..200 with 9 forced labels,
                    // which again gives a step of 20.
                    axisMaximum = 200f
                    axisMinimum = 40f
                    setLabelCount(9, true)
                }
                legend.isEnabled = false
                invalidate()
            }

            (l as ImageView).setOnClickListener(HomeClickListener(this@BackCameraHomeFragment, 1))
            (f as ImageView).setOnClickListener(HomeClickListener(this@BackCameraHomeFragment, 2))

            (s as TextView).setOnClickListener(HomeClickListener(this@BackCameraHomeFragment, 3))
            (j as ConstraintLayout).setOnClickListener(HomeClickListener(this@BackCameraHomeFragment, 4))
            // Inside run, this is the binding, so this.e is the binding's member and not the view
            // model's e; the six handlers differ only by the index 0 to 5.
            this.e.setOnClickListener(HomeClickListener(this@BackCameraHomeFragment, 5))
            c.setOnClickListener(HomeClickListener(this@BackCameraHomeFragment, 0))
        }
        // Indices 1 to 4 follow the inset observer's 0, so each LiveData reaches HomeUiUpdater
        // with its own index, and all of them stop with the view lifecycle.
        homeViewModel.e.observe(viewLifecycleOwner, FunctionObserver(27, HomeUiUpdater(this, 1)))
        homeViewModel.g_2.observe(viewLifecycleOwner, FunctionObserver(27, HomeUiUpdater(this, 2)))
        homeViewModel.i.observe(viewLifecycleOwner, FunctionObserver(27, HomeUiUpdater(this, 3)))
        homeViewModel.k.observe(viewLifecycleOwner, FunctionObserver(27, HomeUiUpdater(this, 4)))
    }

    companion object {
        /**
         * Maps 1 through 12 to the month string resources; 0, 13 or any other value throws
         * IllegalArgumentException before any context is read.
         */
        @JvmStatic
        fun monthName(monthNumber: Int): String {
            val resId = when (monthNumber) {
                1 -> R.string.home_common_date_January
                2 -> R.string.home_common_date_February
                3 -> R.string.home_common_date_March
                4 -> R.string.home_common_date_April
                5 -> R.string.home_common_date_May
                6 -> R.string.home_common_date_June
                7 -> R.string.home_common_date_July
                8 -> R.string.home_common_date_August
                9 -> R.string.home_common_date_September
                10 -> R.string.home_common_date_October
                11 -> R.string.home_common_date_November
                12 -> R.string.home_common_date_December
                else -> throw IllegalArgumentException("monthNumber is illegal")
            }
            // AppContextHolder.context must be set before any label is built, or this throws.
            val context = AppContextHolder.context ?: throw IllegalStateException("call init first")
            return context.resources.getString(resId)
        }

        // X-axis labels: a blank first slot, the days before the first entry that fill up
        // to seven days, one label per entry and a closing label for today.
        @JvmStatic
        fun buildDateLabels(list: ArrayList<Long>): Array<String> {
            val labels = ArrayList<String>()
            // An empty list throws at list[0] below, and with seven or more entries missingDays is
            // zero or negative, so the padding loop does not run.
            val missingDays = 7 - list.size
            labels.add("")
            val firstTime = list[0].toLong()
            for (index in 1..missingDays) {
                // With 3 entries, missingDays is 4: index 1 gives firstTime minus 4 days and index
                // 4 gives minus 1 day, so the padding runs oldest to newest up to the first entry.
                // The Int product stays at most 6 × 86,400,000, well within Int range.
                val time = firstTime - (missingDays - index + 1) * 86400000
                // toInt drops leading zeros, so "03" becomes month 3 and "05" becomes day 5, which
                // gives labels such as "5 March".
                val month = SimpleDateFormat("MM", Locale.getDefault()).format(Date(time)).toInt()
                val day = SimpleDateFormat("dd", Locale.getDefault()).format(Date(time)).toInt()
                labels.add("$day ${monthName(month)}")
            }
            for (number in list) {
                val time = number.toLong()
                // Entries for which DateUtils.isToday is true get the today string in place of a day and month.
                if (DateUtils.isToday(time)) {
                    labels.add(
                        (AppContextHolder.context ?: throw IllegalStateException("call init first")).resources.getString(R.string.home_pulse_date_today)
                    )
                    continue
                }
                // Produces the same day-and-month form as the padding labels, but formats through
                // DateUtils instead of SimpleDateFormat.
                val month = DateUtils.formatDate(time, "MM").toInt()
                labels.add("${DateUtils.formatDate(time, "dd").toInt()} ${monthName(month)}")
            }
            // The closing today label is added even if an entry was already today. For n ≤ 7
            // entries the total is 1 + (7 − n) + n + 1 = 9, one per x slot 0..8; more than seven
            // entries give n + 2 labels.
            labels.add(
                (AppContextHolder.context ?: throw IllegalStateException("call init first")).resources.getString(R.string.home_pulse_date_today)
            )
            return labels.toTypedArray()
        }
    }
}
