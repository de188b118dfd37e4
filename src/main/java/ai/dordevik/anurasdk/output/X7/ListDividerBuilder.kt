package ai.dordevik.anurasdk.output.X7

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Builds the gap between list rows: [c] gives its size (c8.DividerSize), [b] makes it blank space,
 * [d] and [e] add it before the first and after the last row too.
 */
class ListDividerBuilder(private val context: Context) {
    @JvmField var b = false
    @JvmField var c: Any? = null
    @JvmField var d = false
    @JvmField var e = false

    fun a(): RecyclerView.ItemDecoration {
        val size = (c as ai.dordevik.anurasdk.output.c8.DividerSize?)?.size ?: 0
        val first = d
        val last = e
        return object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val position = parent.getChildAdapterPosition(view)
                if (position == RecyclerView.NO_POSITION) return
                if (position > 0 || first) outRect.top = size
                if (last && position == state.itemCount - 1) outRect.bottom = size
            }
        }
    }
}
