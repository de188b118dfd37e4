/*
 * Holds a fixed start and end offset and returns them unchanged whatever divider and grid cell are
 * passed, so every cell gets the same insets.
 */
package ai.dordevik.anurasdk.output.divider

import ai.dordevik.anurasdk.output.grid.GridCell
import ai.dordevik.anurasdk.output.grid.GridDivider

class DividerInsets(
    @JvmField val offsetStart: Int,
    @JvmField val offsetEnd: Int
) {
    fun getOffsetEnd(divider: GridDivider, grid: GridCell): Int {
        return offsetEnd
    }

    fun getOffsetStart(divider: GridDivider, grid: GridCell): Int {
        return offsetStart
    }
}
