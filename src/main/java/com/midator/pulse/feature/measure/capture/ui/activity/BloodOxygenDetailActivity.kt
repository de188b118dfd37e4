/*
 * Shows the SpO2 trend screen. onCreate wires the views once. onResume loads readings from
 * DatabaseHolder in lifecycleScope and hands them to show. show fills the latest value and its
 * level colour, the line chart and the two-row recent list. The adapter's items are cleared and
 * refilled on each load, so repeated resumes do not stack rows.
 */
package com.midator.pulse.feature.measure.capture.ui.activity

import ai.dordevik.anurasdk.output.base.EdgeToEdgeActivity
import ai.dordevik.anurasdk.output.bloodoxygen.BloodOxygenMeasureNavigator
import ai.dordevik.anurasdk.output.bloodpressurechart.BloodOxygenMarkerView
import ai.dordevik.anurasdk.output.dao.DatabaseHolder
import ai.dordevik.anurasdk.output.home.HomeLiveDataHolder
import ai.dordevik.anurasdk.output.vitals.BloodOxygenAdapter
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.midator.pulse.R
import com.midator.pulse.db.model.BloodOxygen
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * SpO2 trend: the newest reading with its level, a line of the last seven readings (tap a point
 * for its time and value), the two newest rows, and links to measure again and to all readings.
 * Reloads on every resume, so a reading saved from the report shows on return.
 */
class BloodOxygenDetailActivity : EdgeToEdgeActivity() {
    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * One adapter lasts for the activity's life; show replaces its items instead of creating a new
     * adapter.
     */
    private val recentAdapter = BloodOxygenAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_blood_oxygen_detail)
        val space = findViewById<Space>(R.id.space_top)
        // Sizes the top spacer to the status-bar inset published by HomeLiveDataHolder, and
        // resizes it each time that value changes.
        HomeLiveDataHolder.insetTop.observe(this) { space.layoutParams = space.layoutParams.apply { height = it } }
        findViewById<ImageView>(R.id.back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.add).setOnClickListener { BloodOxygenMeasureNavigator.start(this) }
        findViewById<TextView>(R.id.history_next).setOnClickListener {
            startActivity(Intent(this, BloodOxygenHistoryActivity::class.java))
        }
        findViewById<RecyclerView>(R.id.recent_list).apply {
            layoutManager = LinearLayoutManager(this@BloodOxygenDetailActivity)
            adapter = recentAdapter
        }
        findViewById<LineChart>(R.id.trend_chart).apply {
            marker = BloodOxygenMarkerView(this@BloodOxygenDetailActivity)
            // The y axis is fixed at 70..100 percent instead of being fitted to the data.
            axisLeft.axisMinimum = 70f
            axisLeft.axisMaximum = 100f
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume. The coroutine belongs to lifecycleScope, so it is cancelled if the
        // activity is destroyed first.
        lifecycleScope.launch { show(DatabaseHolder.getBloodOxygenItems()) }
    }

    /** [readings] are the seven newest, oldest first. */
    private fun show(readings: List<BloodOxygen>) {
        // Readings are oldest first, so the last one is the newest. An empty list shows "--" and
        // an empty status.
        val latest = readings.lastOrNull()
        findViewById<TextView>(R.id.latest_value).text =
            if (latest == null) "--" else getString(R.string.report_blood_oxygen_value_format, latest.valuePercent)
        findViewById<TextView>(R.id.latest_status).apply {
            text = latest?.status.orEmpty()
            // With no reading, the status keeps whatever text colour it had before.
            if (latest != null) setTextColor(ContextCompat.getColor(context, levelColor(latest.valuePercent)))
        }
        val format = SimpleDateFormat("MM.dd HH:mm", Locale.getDefault())
        // The x value is the reading's index, and each entry carries its reading's time, formatted
        // MM.dd HH:mm, as its data object.
        val entries = readings.mapIndexed { i, r ->
            Entry(i.toFloat(), r.valuePercent.toFloat(), format.format(Date(r.createTime)))
        }
        findViewById<LineChart>(R.id.trend_chart).apply {
            // x is the reading's index; the axis shows each reading's date there.
            val day = SimpleDateFormat("MM/dd", Locale.getDefault())
            xAxis.valueFormatter = IndexAxisValueFormatter(readings.map { day.format(Date(it.createTime)) }.toTypedArray())
            // A granularity of 1 keeps labels on whole indices, so each date label lines up with
            // one reading.
            xAxis.granularity = 1f
            data = LineData(LineDataSet(entries, getString(R.string.blood_oxygen_title)).apply {
                color = ContextCompat.getColor(context, R.color.blood_oxygen_level_normal)
            })
            invalidate()
        }
        recentAdapter.items.clear()
        // asReversed puts the newest first and take(2) keeps at most two rows. With a single
        // reading, only one row shows.
        recentAdapter.items.addAll(readings.asReversed().take(2))
        recentAdapter.notifyDataSetChanged()
    }

    /**
     * Example: 93 is below 95 but at least 91, so it is mild. 79 falls through every check to
     * severe.
     */
    private fun levelColor(percent: Int) = when {
        percent >= 95 -> R.color.blood_oxygen_level_normal
        percent >= 91 -> R.color.blood_oxygen_level_mild
        percent >= 80 -> R.color.blood_oxygen_level_moderate
        else -> R.color.blood_oxygen_level_severe
    }
}
