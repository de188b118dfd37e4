package ai.dordevik.anurasdk.output.camera3

import android.view.View
import android.widget.EditText
import com.midator.pulse.feature.diet.camera.ui.activity.CameraFoodActivity
import com.google.android.material.datepicker.DateSelector

/**
 * Action 0 expects a CameraFoodActivity as target. Any other action expects an array of EditText,
 * which is passed to DateSelector.b with the view and focus flag.
 */
class FocusChangeListener(val action: Int, val target: Any) :
    View.OnFocusChangeListener {

    override fun onFocusChange(view: View, hasFocus: Boolean) {
        when (action) {
            0 -> {
                // On focus loss, filters by the typed text or, if empty, by the selected food
                if (!hasFocus) {
                    // The cast here smart-casts target to CameraFoodActivity for the rest of this
                    // branch.
                    if ((target as CameraFoodActivity).binding.badge.text?.isEmpty() == false) {
                        target.foodAdapter.filter(target.binding.badge.text.toString())
                    } else {
                        target.foodAdapter.filter(target.viewModel.selectedFood.value?.name)
                    }
                } else {
                    CameraFoodActivity.DEFAULT_VALUE
                }
            }

            else -> {
                DateSelector.b(target as Array<EditText>, view, hasFocus)
            }
        }
    }
}
