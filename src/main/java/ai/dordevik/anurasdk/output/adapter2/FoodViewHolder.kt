/*
 * A RecyclerView holder whose item view is the binding's primary LinearLayout.
 */
package ai.dordevik.anurasdk.output.adapter2

import ai.dordevik.anurasdk.output.binding.DataHub
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView

class FoodViewHolder(val binding: DataHub) : RecyclerView.ViewHolder(binding.primary as LinearLayout)
