/*
 * Shows blood oxygen readings in a RecyclerView, one row per BloodOxygen record in items.
 * onCreateViewHolder inflates the row layout and checks that each required child view exists. It
 * then wraps the views in a BloodSugarItemBinding held by BloodOxygenViewHolder. onBindViewHolder
 * fills that binding with the percentage, the reading time and a status label coloured by
 * saturation band. Callers fill items directly and the adapter reads it by position, so the list
 * must stay in step with what the RecyclerView has been told.
 */
package ai.dordevik.anurasdk.output.vitals

import ai.dordevik.anurasdk.output.layout.BloodSugarItemBinding
import ai.dordevik.anurasdk.output.text.StringHelper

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
import com.midator.pulse.db.model.BloodOxygen

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

/**
 * 简单的血氧数据适配器。
 */
class BloodOxygenAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    @JvmField
    val items = ArrayList<BloodOxygen>()

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BloodOxygenViewHolder).apply {
            items[position].run {
                binding.apply {
                    // rootView belongs to the binding, and its context resolves the strings and
                    // colours chosen below.
                    val ctx = rootView.context
                    valueText.text = StringHelper.concatIntString(this@run.valuePercent, "%")
                    // createTime is taken as milliseconds since the epoch and shown in the device
                    // locale as month.day hour:minute, e.g. 03.07 14:05. A new formatter is built
                    // on every bind.
                    val date = Date(this@run.createTime)
                    primaryText.text = SimpleDateFormat(
                        "MM.dd HH:mm",
                        Locale.getDefault()
                    ).format(date)

                    val percent = this@run.valuePercent

                    // Bands: 95 and up is normal, 91 to 94 mild, 80 to 90 moderate, and anything
                    // lower severe. For example, 92 fails the first test and passes the second, so
                    // it is mild, while 79 falls through to severe.
                    val (status, color) = if (percent >= 95) {
                        ctx.getString(R.string.blood_oxygen_status_normal) to ContextCompat.getColor(ctx, R.color.blood_oxygen_level_normal)
                    } else if (percent >= 91 && percent < 95) {
                        ctx.getString(R.string.blood_oxygen_status_mild) to ContextCompat.getColor(ctx, R.color.blood_oxygen_level_mild)
                    } else if (percent >= 80 && percent < 91) {
                        ctx.getString(R.string.blood_oxygen_status_moderate) to ContextCompat.getColor(ctx, R.color.blood_oxygen_level_moderate)
                    } else {
                        ctx.getString(R.string.blood_oxygen_status_severe) to ContextCompat.getColor(ctx, R.color.blood_oxygen_level_severe)
                    }

                    secondaryText.text = status
                    secondaryText.setTextColor(color)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_capture_blood_oxygen_content, parent, false)
        // Each required child is checked in turn; the id of the first missing one is reported
        var id = R.id.oxygen_date_time
        val dateTime = ViewBindings.findChildViewById<TextView>(view, id)
        if (dateTime != null) {
            id = R.id.oxygen_icon
            // The icon and label are only checked for presence, and the binding does not take
            // them.
            if (ViewBindings.findChildViewById<ImageView>(view, id) != null) {
                id = R.id.oxygen_label
                if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                    id = R.id.oxygen_status_value
                    val statusValue = ViewBindings.findChildViewById<TextView>(view, id)
                    if (statusValue != null) {
                        id = R.id.oxygen_value
                        val value = ViewBindings.findChildViewById<TextView>(view, id)
                        if (value != null) {
                            // The root is cast to ConstraintLayout, so the layout's root must be
                            // one. The trailing 0 is passed as given.
                            return BloodOxygenViewHolder(
                                BloodSugarItemBinding(view as ConstraintLayout, dateTime, statusValue, value, 0)
                            )
                        }
                    }
                }
            }
        }
        // id still holds the first lookup that returned null, so the message names that view.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
