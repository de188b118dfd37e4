/*
 * Holds the four text views of one history row, taken from the binding, so each bind sets
 * systolic, diastolic, status and time without looking them up again.
 */
package ai.dordevik.anurasdk.output.bloodpressure2

import ai.dordevik.anurasdk.output.binding.CustomerServiceBinding
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

/**
 * Blood pressure history item view holder
 */
class BloodPressureViewHolder(binding: CustomerServiceBinding) :
        RecyclerView.ViewHolder(binding.root as ConstraintLayout) {
    val sysText = binding.bloodPressureSysValue as TextView
    val diaText = binding.bloodPressureDiaValue as TextView
    val statusText = binding.bloodPressureStatusValue as TextView
    val dateTimeText = binding.bloodPressureDateTime as TextView
}
