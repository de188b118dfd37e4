/*
 * Holds one train row and keeps its BannerItemBinding, so binding reaches the row's views without
 * new lookups.
 */
package ai.dordevik.anurasdk.output.exercise2

import ai.dordevik.anurasdk.output.layout.BannerItemBinding

import androidx.recyclerview.widget.RecyclerView

class ExerciseViewHolder(val binding: BannerItemBinding) :
    RecyclerView.ViewHolder(binding.root)
