package ai.dordevik.anurasdk.output.d7

import android.view.View
import android.view.ViewGroup
import androidx.collection.SparseArrayCompat
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts header views ([f], keyed by their view type, 64 up) in front of the rows of [inner] and
 * follows its changes.
 */
class HeaderWrapperAdapter(private val inner: NoticeListAdapter) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    @JvmField
    val f = SparseArrayCompat<View>()

    /** The header count as last given, and the item adapter to tell it to. */
    @JvmField
    var i: HeaderState? = HeaderState(0, HeaderCallback(inner))

    init {
        inner.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() = notifyDataSetChanged()
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) = notifyDataSetChanged()
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = notifyDataSetChanged()
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = notifyDataSetChanged()
        })
    }

    override fun getItemCount(): Int = f.size() + inner.itemCount

    override fun getItemViewType(position: Int): Int =
        if (position < f.size()) f.keyAt(position) else inner.getItemViewType(position - f.size())

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val header = f.get(viewType) ?: return inner.onCreateViewHolder(parent, viewType)
        return object : RecyclerView.ViewHolder(header) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (position >= f.size()) inner.onBindViewHolder(holder, position - f.size())
    }

    class HeaderState(@JvmField var b: Int, @JvmField var c: HeaderCallback?)

    class HeaderCallback(@JvmField val b: Any?)
}
