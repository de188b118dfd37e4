package ai.dordevik.anurasdk.output.decoration

import ai.dordevik.anurasdk.output.camera2.DimensionUtils
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts a vertical gap of [spaceDp] dp between the rows of a list (below every row but the last).
 */
class SpacingItemDecoration(private val spaceDp: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val last = (parent.adapter?.itemCount ?: 0) - 1
        if (position != RecyclerView.NO_POSITION && position < last) {
            outRect.bottom = DimensionUtils.dp(spaceDp)
        }
    }
}
