package ai.dordevik.anurasdk.output.bloodpressure2

import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView

/**
 * Holder of a section title row (item_blood_pressure_history_title) in the blood pressure history.
 */
class TitleViewHolder(view: LinearLayout) : RecyclerView.ViewHolder(view)
