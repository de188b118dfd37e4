/*
 * Shows a chart marker for one entry: the entry's data string as the time, and its y value cut to
 * an integer through a format string. It then centres itself above the point.
 */
package ai.dordevik.anurasdk.output.bloodpressurechart

import android.content.Context
import android.widget.TextView
import com.midator.pulse.R
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.Utils

class BloodOxygenMarkerView(context: Context) : MarkerView(context, R.layout.marker_blood_oxygen_trend) {
    val timeView: TextView = findViewById(R.id.marker_time)
    val valueView: TextView = findViewById(R.id.marker_value)

    override fun refreshContent(e: Entry, highlight: Highlight) {
        val time = e.data as? String
        timeView.text = time.orEmpty()
        // toInt truncates toward zero, so a y of 97.8 shows as 97.
        val value = e.y.toInt()
        valueView.text = context.getString(R.string.blood_oxygen_marker_value_format, value)
        super.refreshContent(e, highlight)
        val dp = Utils.convertDpToPixel(10f)
        // Runs after super.refreshContent so width and height match the new text; the marker sits
        // centred, 10 dp above the point.
        setOffset(-(width / 2f), -(height + dp))
    }
}
