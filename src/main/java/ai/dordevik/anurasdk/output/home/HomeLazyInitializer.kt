package ai.dordevik.anurasdk.output.home

import ai.dordevik.anurasdk.output.camera2.DimensionUtils
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Creates HomeFragment2's lazily built parts: kind 0 is the spacing of the three-column
 * health-index grid (a gap between columns and between rows).
 */
class HomeLazyInitializer(val fragment: HomeFragment2, val kind: Int) : () -> RecyclerView.ItemDecoration {
    override fun invoke(): RecyclerView.ItemDecoration = object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view)
            if (position == RecyclerView.NO_POSITION) return
            val gap = DimensionUtils.dp(8)
            val column = position % 3
            outRect.left = column * gap / 3
            outRect.right = gap - (column + 1) * gap / 3
            if (position >= 3) outRect.top = gap
        }
    }
}
