/*
 * Lists pulse readings, one row per Pulse record in items, reusing BloodSugarItemBinding as the
 * row binding. onCreateViewHolder inflates the heart rate history layout, verifies each required
 * child view and passes the status, time and value views into the binding. onBindViewHolder writes
 * the beats per minute, the reading time and a coloured rate category. Unlike the blood oxygen
 * adapter, it puts the status in primaryText and the time in secondaryText. replaceItems is the
 * one path here that both swaps the data and tells the RecyclerView to redraw.
 */
package ai.dordevik.anurasdk.output.vitals

import ai.dordevik.anurasdk.output.layout.BloodSugarItemBinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import com.midator.pulse.R
import com.midator.pulse.db.model.Pulse

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

/**
 * 简单的脉搏数据适配器。
 */
class PulseAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    @JvmField
    val items = ArrayList<Pulse>()

    /**
     * Clears the list, then copies newItems, so items holds exactly the new records in their
     * order. notifyDataSetChanged then makes every visible row rebind.
     */
    fun replaceItems(newItems: List<Pulse>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as PulseViewHolder).apply {
            items[position].run {
                binding.apply {
                    val ctx = rootView.context
                    // pulse is converted to Int before any check, so the text and the category
                    // both use the whole-number value.
                    val bpm = pulse.toInt()
                    // 脉率显示：0 或负数时显示 --
                    if (bpm > 0) {
                        valueText.text = bpm.toString()
                    } else {
                        valueText.text = "--"
                    }
                    
                    val date = Date(this@run.createTime)
                    secondaryText.text = SimpleDateFormat(
                        "MM.dd HH:mm",
                        Locale.getDefault()
                    ).format(date)

                    // 状态区间计算
                    val (status, color) = if (bpm <= 0) {
                        // A reading of 0 or below gets the unknown label in grey. This test must
                        // stay first, or the under-60 branch would call such values bradycardia.
                        ctx.getString(R.string.health_archive_unknown) to R.color.c_8F8F8F
                    } else if (bpm > 100) {
                        // The first match wins: over 100 is tachycardia, under 60 bradycardia, and
                        // 60 to 100 inclusive normal. For example, 100 is normal, 101 tachycardia
                        // and 59 bradycardia.
                        ctx.getString(R.string.heart_rate_detail_tachycardia) to R.color.status_color_high
                    } else if (bpm < 60) {
                        ctx.getString(R.string.heart_rate_detail_bradycardia) to R.color.status_color_low
                    } else {
                        ctx.getString(R.string.heart_rate_detail_normal) to R.color.status_color_normal
                    }

                    primaryText.text = status
                    // The branches above chose only a resource id, which is resolved to a colour
                    // here.
                    primaryText.setTextColor(ContextCompat.getColor(ctx, color))
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_heart_rate_history, parent, false)
        // Each required child is checked in turn; the id of the first missing one is reported
        var id = R.id.history_icon
        // Icon, title and unit are only checked for presence; only status, time and value are
        // handed to the binding.
        if (ViewBindings.findChildViewById<ImageView>(view, id) != null) {
            id = R.id.history_status
            val status = ViewBindings.findChildViewById<TextView>(view, id)
            if (status != null) {
                id = R.id.history_time
                val time = ViewBindings.findChildViewById<TextView>(view, id)
                if (time != null) {
                    id = R.id.history_title
                    if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                        id = R.id.history_unit
                        if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                            id = R.id.history_value
                            val value = ViewBindings.findChildViewById<TextView>(view, id)
                            if (value != null) {
                                // The root must be a ConstraintLayout for this cast. The trailing
                                // 2 is passed as given.
                                return PulseViewHolder(
                                    BloodSugarItemBinding(view as ConstraintLayout, status, time, value, 2)
                                )
                            }
                        }
                    }
                }
            }
        }
        // id is left at the first lookup that failed, so the exception names that view.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
