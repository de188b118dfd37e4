/*
 * Routes a single callback argument by the integer mode a. Mode 0 sets the fragment root's top
 * padding, mode 1 opens the area detail screen for a location id, and modes 2 and 3 refill one of
 * two lazily held list adapters from a module's locations. Any other mode opens the train detail
 * screen.
 */
package ai.dordevik.anurasdk.output.h5

import android.content.Intent
import com.midator.pulse.exercise.area.activity.ExerciseAreaDetailActivity
import com.midator.pulse.exercise.list.fragment.ExerciseListFragment
import com.midator.pulse.exercise.model.ExerciseModule
import com.midator.pulse.exercise.train.activity.TrainDetailActivity

/**
 * ExerciseListFragment 的回调，按 a 区分用途
 */
class a(
    @JvmField val b: ExerciseListFragment,
    @JvmField val a: Int
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (a) {
            // Only the top inset changes, and p1 must be an Int or the cast throws
            // ClassCastException.
            0 -> b.binding.root.setPadding(0, p1 as Int, 0, 0)
            1 -> {
                val id = p1 as String
                val context = b.requireActivity()
                context.startActivity(Intent(context, ExerciseAreaDetailActivity::class.java).putExtra("locationId", id))
            }
            2 -> {
                val module = p1 as ExerciseModule
                val adapter = b.partListHolder.value
                // Clearing before addAll replaces the list rather than appending, and
                // notifyDataSetChanged then redraws every row.
                adapter.f.clear()
                adapter.f.addAll(module.locations)
                adapter.notifyDataSetChanged()
            }
            3 -> {
                val module = p1 as ExerciseModule
                val adapter = b.partListAdapter.value
                adapter.f.clear()
                adapter.f.addAll(module.locations)
                adapter.notifyDataSetChanged()
            }
            else -> {
                // This branch catches every mode outside 0 to 3, so an unexpected mode is treated
                // as a train id.
                val trainId = p1 as Int
                val context = b.requireActivity()
                context.startActivity(Intent(context, TrainDetailActivity::class.java).putExtra("trainId", trainId))
            }
        }
    }
}
