/*
 * Pairs a grid cell with span and item counts; entries are equal only when all three match.
 */
package ai.dordevik.anurasdk.output.gridcache

import ai.dordevik.anurasdk.output.grid.GridCell

data class CacheEntry(val spanCount: Int, val itemCount: Int, val grid: GridCell) {
    override fun equals(other: Any?): Boolean {
        return other is CacheEntry && other.spanCount == this.spanCount && itemCount == other.itemCount && grid == other.grid
    }
}
