package ai.dordevik.anurasdk.output.d7

import android.util.ArrayMap
import android.util.SparseArray
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * The notice list's item adapter: items of several classes, each shown by the binder registered
 * for its class in [f]; [e] is told of a tapped item, [h] is the number of header rows the
 * wrapping adapter puts in front.
 */
class NoticeListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    @JvmField
    val f = Types()

    /** A (PushMessage) -> Unit run with the tapped item. */
    @JvmField
    var e: Any? = null

    @JvmField
    var h = 0

    private val items = ArrayList<Any>()

    /** Shows [list] in place of the items shown so far. */
    fun load(list: List<Any>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = f.binderFor(items[position].javaClass).binder.a

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        (f.b.get(viewType) as ai.dordevik.anurasdk.output.e7.NoticeItemBinder).create(parent)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        f.binderFor(item.javaClass).binder.bind(holder, item, e)
    }

    /**
     * Item class → binder: the first class registered sits in the single slot [c] (an
     * ItemClassBinderPair holding the class and its [ItemBinderEntry]); once there are more, all sit
     * in the map [d]. [b] holds each binder under its view type, [a] counts the classes.
     */
    class Types {
        @JvmField var a = 0
        @JvmField val b = SparseArray<Any?>()
        @JvmField var c: Any? = null
        @JvmField var d: Any? = null

        fun binderFor(type: Class<*>): ItemBinderEntry {
            val single = c as ai.dordevik.anurasdk.output.Q2.ItemClassBinderPair?
            if (single != null && single.b == type) return single.c_3 as ItemBinderEntry
            @Suppress("UNCHECKED_CAST")
            return (d as ArrayMap<Any?, Any?>?)?.get(type) as ItemBinderEntry?
                ?: throw IllegalStateException("No binder registered for $type")
        }
    }
}
