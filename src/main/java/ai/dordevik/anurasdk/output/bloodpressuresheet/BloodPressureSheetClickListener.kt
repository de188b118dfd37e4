/*
 * Handles clicks on the blood pressure bottom sheet, with action picking the effect. 0 dismisses
 * the dialog in host.quaternary, and 1 starts a purchase, reloads the view model on the IO
 * dispatcher and dismisses. 2 opens a date picker and any other value a time picker, both seeded
 * from BackHomeViewModel fields and reporting through listeners that share this host.
 */
package ai.dordevik.anurasdk.output.bloodpressuresheet

import ai.dordevik.anurasdk.output.binding.DataHub
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ai.dordevik.anurasdk.output.deviceid2.DeviceIdHelper
import ai.dordevik.anurasdk.output.viewmodel.BackHomeViewModel
import ai.dordevik.anurasdk.output.viewmodel.BloodPressureViewModelLoader
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import com.google.android.material.bottomsheet.BottomSheetDialog

class BloodPressureSheetClickListener(
    val host: DataHub,
    val action: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> (host.quaternary as BottomSheetDialog).dismiss()
            1 -> {
                val activity = (host.primary as Fragment).requireActivity()
                DeviceIdHelper.startPurchase(activity, false)
                val viewModel = host.secondary as BackHomeViewModel
                // BloodPressureViewModelLoader is the coroutine body; viewModelScope cancels it
                // when the view model is cleared.
                viewModel.viewModelScope.launch(Dispatchers.IO, block = BloodPressureViewModelLoader(viewModel, null))
                (host.quaternary as BottomSheetDialog).dismiss()
            }
            2 -> {
                // DatePickerDialog takes a zero-based month, so the view model's month is lowered
                // by one; e.g. 3 opens on March.
                DatePickerDialog(
                    (host.primary as Fragment).requireContext(),
                    BloodPressureDateListener(host),
                    (host.secondary as BackHomeViewModel).year,
                    (host.secondary as BackHomeViewModel).month - 1,
                    (host.secondary as BackHomeViewModel).day,
                ).show()
            }
            else -> {
                TimePickerDialog(
                    (host.primary as Fragment).requireContext(),
                    BloodPressureTimeListener(host),
                    (host.secondary as BackHomeViewModel).hour,
                    (host.secondary as BackHomeViewModel).minute,
                    true,
                ).show()
            }
        }
    }
}
