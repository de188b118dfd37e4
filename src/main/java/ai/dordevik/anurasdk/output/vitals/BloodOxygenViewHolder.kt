/*
 * Row holder that keeps the blood oxygen binding and uses its rootView as itemView.
 */
package ai.dordevik.anurasdk.output.vitals

import ai.dordevik.anurasdk.output.layout.BloodSugarItemBinding

import androidx.recyclerview.widget.RecyclerView

class BloodOxygenViewHolder(val binding: BloodSugarItemBinding) : RecyclerView.ViewHolder(binding.rootView)
