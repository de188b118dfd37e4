/*
 * A predicate that is true when a pair's second value, as a double, is strictly below threshold.
 */
package ai.dordevik.anurasdk.output.filter

class ValueBelowFilter(@JvmField val threshold: Double) : (Pair<*, Number>) -> Boolean {
    override fun invoke(entry: Pair<*, Number>): Boolean = entry.second.toDouble() < threshold
}
