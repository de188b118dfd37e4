/*
 * Draws a flat horizontal progress bar. The whole view is filled with a background colour, and a
 * left-aligned rectangle in the progress colour covers the fraction progress over maxProgress.
 * Each public property setter stores its value and calls invalidate(), so changing any of them
 * schedules a redraw.
 */
package ai.dordevik.anurasdk.output.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.midator.pulse.R

class VideoProgressView : View {
    var progress = 0.0f
        set(value) {
            field = value
            invalidate()
        }

    var maxProgress = 100.0f
        set(value) {
            field = value
            invalidate()
        }

    var progressBackgroundColor: Int = Color.WHITE
        set(value) {
            field = value
            invalidate()
        }
    /**
     * One Paint is reused for both rectangles, so its colour must be set before each draw call.
     */
    private val progressPaint = Paint().apply {
        style = Paint.Style.FILL_AND_STROKE
    }
    var progressColor: Int = Color.RED
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Built from code, the view keeps the field defaults of white and red; built from XML, missing
     * colour attributes fall back to colour resources instead.
     */
    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        if (context != null && attrs != null) {
            context.obtainStyledAttributes(attrs, R.styleable.VideoProgressView, 0, 0).let {

                    progress = it.getFloat(R.styleable.VideoProgressView_progress, 0.0f)
                    maxProgress = it.getFloat(R.styleable.VideoProgressView_max_progress, 100.0f)
                    progressBackgroundColor = it.getColor(
                        R.styleable.VideoProgressView_progress_background_color,
                        it.resources.getColor(R.color.exercise_video_progress_bg_color, null)
                    )
                    progressColor = it.getColor(
                        R.styleable.VideoProgressView_progress_color,
                        it.resources.getColor(R.color.primary_red, null)
                    )

                // recycle() hands the TypedArray back for reuse and must come after the last read
                // from it.
                it.recycle()
            }
        }
    }

//调用onDraw()函数来绘制矩形。它会先使用背景颜色来填充整个矩形区域，
//然后根据进度的大小，计算出需要绘制的进度矩形的宽度，
//并使用进度颜色来填充这个矩形区域。最后，通过调用canvas.drawRect()函数来绘制矩形。
    override fun onDraw(canvas: Canvas) {
        with(progressPaint) {
            color = progressBackgroundColor
            canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), this)

            // Don't draw the progress bar at all if progress <= 0
            if (progress > 0) {
                color = progressColor
                // At width 300, progress 25 and maxProgress 100, the bar spans 75 pixels. It is
                // drawn after the background so that it sits on top.
                canvas.drawRect(0f, 0f, width * (progress / maxProgress), height.toFloat(), this)
            }
        }
    }
}
