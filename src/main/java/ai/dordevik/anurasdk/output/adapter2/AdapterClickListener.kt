/*
 * Handles clicks on rows of two RecyclerView adapters. The private constructor's kind code decides
 * how adapter and target are cast back in onClick. For a food row's delete icon, it builds a
 * confirmation dialog from the item at the saved position and wires the cancel and delete buttons
 * to their listeners. For an exercise icon, it records the selection on the adapter, redraws the
 * list and reports the chosen icon. Each instance is bound to one position, captured when the row
 * is bound.
 */
package ai.dordevik.anurasdk.output.adapter2

import ai.dordevik.anurasdk.output.guide.ActionClickListener
import ai.dordevik.anurasdk.output.camera2.AppContextHolder
import ai.dordevik.anurasdk.output.camera3.AppClickListener
import ai.dordevik.anurasdk.output.dialog4.AddFoodDialog
import ai.dordevik.anurasdk.output.adapters.ExerciseIconAdapter
import ai.dordevik.anurasdk.output.listeners.ClickHandler
import ai.dordevik.anurasdk.output.model.ExerciseIcon
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.midator.pulse.R

/**
 * Kind 0 always pairs a FoodAdapter with a FoodViewHolder target, and kind 1 pairs an
 * ExerciseIconAdapter with an ExerciseIcon. Because the constructor is private, the two secondary
 * constructors are the only way to build one, which keeps the casts in onClick consistent.
 */
class AdapterClickListener private constructor(
    private val kind: Int,
    private val adapter: RecyclerView.Adapter<*>,
    private val target: Any,
    private val position: Int
) : View.OnClickListener {

    // Delete button of a food item: asks for confirmation before removing it
    constructor(adapter: FoodAdapter, holder: FoodViewHolder, position: Int) :
        this(0, adapter, holder, position)

    // Selection of an exercise icon
    constructor(adapter: ExerciseIconAdapter, position: Int, item: ExerciseIcon) :
        this(1, adapter, item, position)

    override fun onClick(view: View) {
        // Any kind other than 0 falls into the exercise icon branch.
        when (kind) {
            0 -> {
                val a  = adapter as FoodAdapter
                val vh = target as FoodViewHolder
                // The dialog is built from the context of the row's delete ImageView, so it
                // attaches to that view's window.
                val context = (vh.binding.secondary as ImageView).context
                // The item is read at click time using the position captured at bind time.
                val bean = a.items[position]
                val dialog = AddFoodDialog(context, 1)
                dialog.cancelable = true
                // The layout is inflated without a parent, and the dialog's title, message and
                // button fields are filled from it before setContentView and initView run.
                val root = LayoutInflater.from(dialog.context)
                    .inflate(R.layout.dp_dialog_delete_confirm, null)
                dialog.titleView   = root.findViewById(R.id.tv_dialog_title)
                dialog.messageView = root.findViewById(R.id.tv_dialog_message)
                dialog.leftButton  = root.findViewById(R.id.tv_dialog_left)
                dialog.rightButton = root.findViewById<TextView>(R.id.tv_dialog_right)
                dialog.setContentView(root)
                dialog.initView()

                val title = bean.name
                // TextUtils.isEmpty treats null as empty, so a null or "" name hides the title.
                if (!TextUtils.isEmpty(title)) {
                    dialog.titleView.text = title
                    dialog.titleView.visibility = View.VISIBLE
                } else {
                    dialog.titleView.visibility = View.GONE
                }

                // The message string comes from the holder's application context; if it was never
                // set, the click throws IllegalStateException.
                val appCtx = AppContextHolder.context
                    ?: throw IllegalStateException("call init first")
                // The item name is inserted into the format string; a null name is passed on as an
                // argument as it is.
                val content = appCtx.resources.getString(
                    R.string.dialog_delete_food_format, bean.name
                )
                if (!TextUtils.isEmpty(content)) {
                    dialog.messageView.text = content
                    dialog.messageView.visibility = View.VISIBLE
                } else {
                    dialog.messageView.visibility = View.GONE
                }

                val leftText    = R.string.dialog_cancel
                val leftListener = AppClickListener(2)
                // The label is only set for a positive resource id.
                if (leftText > 0) dialog.leftButton.setText(leftText)
                dialog.leftButton.setOnClickListener(
                    ActionClickListener(dialog, leftListener)
                )

                val rightText     = R.string.dialog_delete
                // The delete button gets the adapter and this row's position, wrapped together
                // with the dialog.
                val rightListener = ItemClickListener(a, position)
                if (rightText > 0) (dialog.rightButton as TextView).setText(rightText)
                (dialog.rightButton as TextView).setOnClickListener(
                    ClickHandler(14, dialog, rightListener)
                )
                dialog.show()
            }

            else -> {
                val a        = adapter as ExerciseIconAdapter
                val selected = target as ExerciseIcon
                // The selected index is set first, so that the full redraw below rebinds both the
                // old and the new selection.
                a.selectedIndex = position
                a.notifyDataSetChanged()
                // The callback is optional; when it is null, the selection still updates without
                // notifying anyone.
                a.listener?.invoke(selected)
            }
        }
    }
}
