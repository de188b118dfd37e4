/*
 * Holds the binding for one exercise icon cell and sizes that cell as a square when it is created.
 */
package ai.dordevik.anurasdk.output.adapters

import ai.dordevik.anurasdk.output.camera2.DimensionUtils
import ai.dordevik.anurasdk.output.device.DeviceInfo2
import ai.dordevik.anurasdk.output.layout.RootViewsBinding

import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

class ExerciseIconViewHolder(@JvmField val binding: RootViewsBinding) : RecyclerView.ViewHolder(binding.owner as LinearLayout) {
    /**
     * The height is set equal to the width, so with a 1080-pixel screen and dp(102) returning 306,
     * each cell becomes 129 by 129.
     */
    init {
        // Six icons share the screen width minus the fixed horizontal margins.
        val width = ((DeviceInfo2.screenWidth - DimensionUtils.dp(102)) / 6f).toInt()
        (binding.callback as LinearLayout).layoutParams.width = width
        (binding.callback as LinearLayout).layoutParams.height = width
    }
}
