package ai.dordevik.anurasdk.output.adapter2

import android.view.View

/**
 * Clicks on the recognized foods of FoodAdapter. Built as (position, adapter), a tap on a food
 * selects it; built as (adapter, position), the delete dialog's confirm button removes that food.
 * Either way the adapter's handler then gets the selected food.
 */
class ItemClickListener private constructor(
    private val kind: Int,
    private val adapter: FoodAdapter,
    private val position: Int
) : View.OnClickListener {

    constructor(position: Int, adapter: FoodAdapter) : this(0, adapter, position)

    constructor(adapter: FoodAdapter, position: Int) : this(1, adapter, position)

    override fun onClick(view: View?) {
        if (position !in adapter.items.indices) return
        if (kind == 0) {
            adapter.selectedPosition = position
        } else {
            adapter.items = adapter.items.toMutableList().apply { removeAt(position) }
            // The selection stays on the same food, or moves to the last one when it was removed
            // from the end.
            if (adapter.selectedPosition > position || adapter.selectedPosition >= adapter.items.size) {
                adapter.selectedPosition = (adapter.selectedPosition - 1).coerceAtLeast(0)
            }
        }
        adapter.notifyDataSetChanged()
        if (adapter.items.isNotEmpty()) {
            adapter.handler?.invoke(adapter.items[adapter.selectedPosition])
        }
    }
}
