/*
 * Uses one callback type for three values sent to the history fragment, chosen by mode, which
 * fixes how p1 is cast. It either resizes the caption spacer, sets the content's bottom padding or
 * shows the history list. The list case shows the list only to VIP users or members.
 */
package ai.dordevik.anurasdk.output.history

import android.view.View
import android.widget.Space
import ai.dordevik.anurasdk.output.membership.MembershipChecker
import com.midator.pulse.feature.pulse.front.history.ui.fragment.PulseNewHistoryFragment
import com.tools.pay.PaySdk

/**
 * Mode 0 sets the caption height, mode 1 the bottom padding of the content,
 * any other mode shows the history list, the empty state or the locked state.
 */
class HistoryStateHandler(
    val fragment: PulseNewHistoryFragment,
    val mode: Int
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (mode) {
            0 -> {
                // p1 must be an Int here, or the cast throws ClassCastException.
                val height = p1 as Int
                val binding = fragment.binding
                val caption = binding.caption as Space
                val lp = caption.layoutParams
                lp.height = height
                // Assigning the params again makes the view lay out with the new height.
                fragment.binding.caption.setLayoutParams(lp)
            }

            1 -> {
                val paddingBottom = p1 as Int
                val binding = fragment.binding
                val container = binding.contentContainer as View
                var left = container.paddingLeft
                val top = container.paddingTop
                // The left, top and right padding are kept and only the bottom is replaced.
                container.setPadding(left, top, container.paddingRight, paddingBottom)
            }

            else -> {
                val historyList = p1 as List<*>
                // VIP users and members see the ring when they have no history and the footer list
                // otherwise.
                if (PaySdk.isVip() || MembershipChecker.isMember()) {
                    if (historyList.isEmpty()) {
                        fragment.binding.footer.visibility = View.GONE
                        fragment.binding.icon.visibility = View.GONE
                        fragment.binding.ring.visibility = View.VISIBLE
                    } else {
                        fragment.binding.icon.visibility = View.GONE
                        fragment.binding.ring.visibility = View.GONE
                        fragment.binding.footer.visibility = View.VISIBLE
                        val historyAdapter = fragment.pulseNewHistoryAdapter
                        // The adapter gets a new list copied from p1, and every row is then
                        // redrawn.
                        historyAdapter.historyList = historyList.toList()
                        historyAdapter.notifyDataSetChanged()
                    }
                } else {
                    // Other users see only the icon, and the adapter keeps its old list.
                    fragment.binding.ring.visibility = View.GONE
                    fragment.binding.footer.visibility = View.GONE
                    fragment.binding.icon.visibility = View.VISIBLE
                }
            }
        }
    }
}
