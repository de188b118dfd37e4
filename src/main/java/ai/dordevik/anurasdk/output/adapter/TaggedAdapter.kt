package ai.dordevik.anurasdk.output.adapter

import ai.dordevik.anurasdk.output.binding.DataHub
import ai.dordevik.anurasdk.output.lazy.LazyHolder
import ai.dordevik.anurasdk.output.viewmodel.BackHomeViewModel
import com.contrarywind.adapter.WheelAdapter
import com.contrarywind.listener.OnItemSelectedListener

/**
 * The blood-pressure sheet's wheel parts (DataHub kind 1): kind 10 is the item list a wheel
 * shows, kind 6 hands the systolic wheel's choice to the sheet's BackHomeViewModel.
 */
class TaggedAdapter(val kind: Int, val target: Any?) : WheelAdapter, OnItemSelectedListener {
    override fun getItemsCount(): Int = (target as List<*>).size

    override fun getItem(index: Int): Any? = (target as List<*>).getOrElse(index) { "" }

    override fun d(index: Int) {
        val value = ((LazyHolder.systolicRange.value as List<*>)[index] as Number).toInt()
        ((target as DataHub).secondary as BackHomeViewModel).selectSystolic(value)
    }
}
