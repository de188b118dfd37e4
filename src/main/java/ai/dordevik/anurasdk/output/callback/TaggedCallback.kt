/*
 * Looks up the selected wheel position in the shared LazyHolder diastolic range and passes the
 * value to the view model held as the DataHub's secondary.
 */
package ai.dordevik.anurasdk.output.callback

import ai.dordevik.anurasdk.output.binding.DataHub
import ai.dordevik.anurasdk.output.lazy.LazyHolder
import ai.dordevik.anurasdk.output.viewmodel.BackHomeViewModel
import com.contrarywind.listener.OnItemSelectedListener

/** Kind 4: hands the blood-pressure sheet's diastolic wheel choice to its BackHomeViewModel. */
class TaggedCallback(val kind: Int, val target: Any?) : OnItemSelectedListener {
    override fun d(index: Int) {
        // The index must fall inside the range list; the element found there is read as a Number
        // and truncated to Int.
        val value = ((LazyHolder.diastolicRange.value as List<*>)[index] as Number).toInt()
        ((target as DataHub).secondary as BackHomeViewModel).selectDiastolic(value)
    }
}
