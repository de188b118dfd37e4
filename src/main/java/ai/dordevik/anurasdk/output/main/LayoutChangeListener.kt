/*
 * One-shot layout listener. Each branch unregisters itself, so it acts on the first layout only.
 * Kind 0 posts a bottom offset, kind 1 queues startup dialogs, and other kinds set
 * TrainDetailFragment's item width.
 */
package ai.dordevik.anurasdk.output.main

import ai.dordevik.anurasdk.output.events.LayoutEvents
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.midator.pulse.MainActivity
import com.midator.pulse.exercise.train.fragment.TrainDetailFragment

class LayoutChangeListener(
    val kind: Int,
    val owner: Any?
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        when (kind) {
            0 -> {
                view.removeOnLayoutChangeListener(this)
                val binding = (owner as MainActivity).binding
                // Coordinator bottom minus view top, floored at 0. A bottom of 2000 and a top of
                // 1800 give 200, while a top of 2100 gives 0, not -100.
                val offset = ((binding.primary as CoordinatorLayout).bottom - view.top).coerceAtLeast(0)
                LayoutEvents.heightLiveData.postValue(offset)
            }
            1 -> {
                view.removeOnLayoutChangeListener(this)
                MainActivity.enqueueStartupDialogs(owner as MainActivity)
            }
            else -> {
                view.removeOnLayoutChangeListener(this)
                val fragment = owner as TrainDetailFragment
                val layoutConfig = fragment.layoutConfig()
                val binding = fragment.binding
                // Division comes first, so a width of 1001 gives 1001/4=250 and then 750: three
                // quarters, rounded down.
                layoutConfig.itemWidth = (binding.root as ConstraintLayout).width / 4 * 3
            }
        }
    }
}
