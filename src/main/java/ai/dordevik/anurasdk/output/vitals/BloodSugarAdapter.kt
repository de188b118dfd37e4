/*
 * Lists blood sugar readings, binding each BloodSugar record in items to a BloodSugarItemBinding
 * row through BloodSugarViewHolder. Each row shows the formatted value, the reading time and a
 * status text whose colour is chosen from the mg/dL value.
 */
package ai.dordevik.anurasdk.output.vitals

import ai.dordevik.anurasdk.output.layout.BloodSugarItemBinding

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.midator.pulse.R
import com.midator.pulse.db.model.BloodSugar

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

class BloodSugarAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Read by position on every bind, and callers change it directly.
     */
    @JvmField
    val items = ArrayList<BloodSugar>()

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BloodSugarViewHolder).apply {
            items[position].run {
                binding.apply {
                    val ctx = itemView.context
                    valueText.text = formatMmol()
                    val date = Date(this@run.createTime)
                    primaryText.text = SimpleDateFormat(
                        "MM.dd HH:mm",
                        Locale.getDefault()
                    ).format(date)
                    // The status text is shown as given, while its colour is derived separately
                    // from valueMgDl, so the two are not checked against each other.
                    secondaryText.text = status
                    // when takes the first match: under 70 is low, 70 to 99 normal, 100 to 125
                    // prediabetes, and 126 and up diabetes. For example, 110 skips the first two
                    // tests and gets the prediabetes colour.
                    secondaryText.setTextColor(ContextCompat.getColor(ctx, when {
                        valueMgDl < 70 -> R.color.blood_sugar_status_low
                        valueMgDl < 100 -> R.color.blood_sugar_status_normal
                        valueMgDl < 126 -> R.color.blood_sugar_status_prediabetes
                        else -> R.color.blood_sugar_status_diabetes
                    }))
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Row views come from the binding's own inflate helper, not from a manual child-view check
        // as in the other adapters.
        return BloodSugarViewHolder(BloodSugarItemBinding.inflate(LayoutInflater.from(parent.context), parent))
    }
}
