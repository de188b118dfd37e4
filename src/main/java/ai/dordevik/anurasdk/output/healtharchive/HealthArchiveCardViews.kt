/*
 * Casts each slot of a shared MetricCardBinding once, when the wrapper is built, to the widget
 * this card layout puts there, so the card binder reads typed fields instead of casting at each
 * use. A slot that holds another widget type makes construction throw ClassCastException, so this
 * wrapper only suits bindings of this card layout.
 */
package ai.dordevik.anurasdk.output.healtharchive

import ai.dordevik.anurasdk.output.layout.MetricCardBinding
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.github.mikephil.charting.charts.LineChart

/**
 * The views of one item_health_archive_trend_card binding (MetricCardBinding variant 7), typed
 * under the names the card binder uses.
 */
class HealthArchiveCardViews(binding: MetricCardBinding) {
    /**
     * The first nine fields keep their slot's name; the last five do not (skewMatrix reads
     * skewShearMatrix, rotateMatrix skewRotationMatrix, matrixValues skewValues, skewAxisMatrix
     * skewInverseRotationMatrix), so match fields by the right-hand side.
     */
    val root: View = binding.root as View
    val skewAngle: ImageView = binding.skewAngle as ImageView
    val startOpacity: TextView = binding.startOpacity as TextView
    val position: TextView = binding.position as TextView
    val scale: TextView = binding.scale as TextView
    val opacity: TextView = binding.opacity as TextView
    val rotation: TextView = binding.rotation as TextView
    val endOpacity: ImageView = binding.endOpacity as ImageView
    val anchorPoint: TextView = binding.anchorPoint as TextView
    /** card_chart_slot */
    val skew: View = binding.skew as View
    /** card_chart */
    val skewMatrix: LineChart = binding.skewShearMatrix as LineChart
    /** card_chart_bg */
    val rotateMatrix: View = binding.skewRotationMatrix as View
    /** card_chart_empty */
    val matrixValues: TextView = binding.skewValues as TextView
    /** card_arrow */
    val skewAxisMatrix: ImageView = binding.skewInverseRotationMatrix as ImageView
}
