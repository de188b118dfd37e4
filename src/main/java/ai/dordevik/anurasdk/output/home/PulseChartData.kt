package ai.dordevik.anurasdk.output.home

import com.github.mikephil.charting.data.Entry

/** Points of the back-camera pulse report's line chart (HomeLiveDataHolder.chart). */
class PulseChartData(val entryData: List<Entry>)
