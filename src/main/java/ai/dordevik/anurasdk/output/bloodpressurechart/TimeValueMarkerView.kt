/*
 * Shows a TrendMarkerPayload's time and value texts, both blank when the entry carries no such
 * payload. It reuses the blood oxygen marker layout and centres itself 10 dp above the point.
 */
package ai.dordevik.anurasdk.output.bloodpressurechart

import android.content.Context
import android.widget.TextView
import com.midator.pulse.R
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.Utils

class TimeValueMarkerView(context: Context) : MarkerView(context, R.layout.marker_blood_oxygen_trend) {
    val timeView: TextView = findViewById(R.id.marker_time)
    val valueView: TextView = findViewById(R.id.marker_value)

    override fun refreshContent(e: Entry, highlight: Highlight) {
        val payload = e.data as? TrendMarkerPayload
        timeView.text = payload?.time.orEmpty()
        valueView.text = payload?.value.orEmpty()
        super.refreshContent(e, highlight)
        val dp = Utils.convertDpToPixel(10f)
        // Width and height are current only after super.refreshContent has run.
        setOffset(-(width / 2f), -(height + dp))
    }
}
