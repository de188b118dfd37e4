/*
 * Writes values from the blood sugar history fragment's observers. Mode 0 sets the spacer height
 * from an Int, and any other mode loads the reading list into the adapter.
 */
package ai.dordevik.anurasdk.output.bloodocr

import androidx.core.view.updateLayoutParams
import com.midator.pulse.db.model.BloodSugar
import com.midator.pulse.feature.measure.capture.ui.fragment.BloodSugarHistoryFragment

class BloodSugarHistoryListObserver(
    val mode: Int,
    val fragment: BloodSugarHistoryFragment,
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                val h = value as Int
                fragment.binding!!.spacer.updateLayoutParams { height = h }
            }
            else -> {
                val sugars = value as List<BloodSugar>
                // The items are replaced wholesale and the whole list is redrawn. Each emission
                // must therefore carry the complete list.
                fragment.adapter.value.apply {
                    items.clear()
                    items.addAll(sugars)
                    notifyDataSetChanged()
                }

            }
        }
    }

}
