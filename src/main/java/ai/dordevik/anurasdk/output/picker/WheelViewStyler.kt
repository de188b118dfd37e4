/*
 * Gives a WheelView the shared picker look: no divider, five visible rows, centre and outer
 * colours, size and typeface, non-cyclic scrolling and alpha fading. Line spacing comes from the
 * measured height of sample text, so rows come out close to 50dp tall.
 */
package ai.dordevik.anurasdk.output.picker

import android.content.Context
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import androidx.core.content.ContextCompat
import com.midator.pulse.R
import com.contrarywind.view.WheelView

object WheelViewStyler {

    /**
     * The colour defaults are resolved from context on each call: black in the centre and grey
     * outside.
     */
    fun styleWheel(
        view: WheelView,
        context: Context,
        textSize: Float,
        typeface: Typeface,
        textColorCenter: Int = ContextCompat.getColor(context, R.color.black),
        textColorOut: Int = ContextCompat.getColor(context, R.color.c_b3b3b3)
    ) {
        view.apply {
            setDividerWidth(0)
            setDividerColor(0)
            setItemsVisibleCount(5)
            setTextColorCenter(textColorCenter)
            setTextColorOut(textColorOut)
            setTextSize(textSize)
            setTypeface(typeface)
        }

        val density = context.resources.displayMetrics.density
        val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            this.typeface = typeface
            this.textSize = textSize * density
        }
        val bounds = Rect()
        textPaint.getTextBounds("星期", 0, 2, bounds)
        val rawTextHeight = bounds.height() + 2
        val textHeight = rawTextHeight.coerceAtLeast(1)
        // Spread rows to about 50dp each, based on the measured glyph height
        val desiredItemHeightPx = 50.0f * density
        // For example, density 3 wants 150px per row. A text height of 66 gives a spacing of about
        // 2.27, while a height of 30 gives 5, which is clamped to 4.
        val lineSpacing = (desiredItemHeightPx / textHeight)
            .coerceIn(1.0f, 4.0f)
        view.setLineSpacingMultiplier(lineSpacing)
        view.setCyclic(false)
        view.setTextXOffset(0)
        view.setAlphaGradient(true)
    }
}
