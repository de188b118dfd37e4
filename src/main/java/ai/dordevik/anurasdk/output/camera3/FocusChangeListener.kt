package ai.dordevik.anurasdk.output.camera3

import android.view.View
import android.widget.EditText
import com.midator.pulse.feature.diet.camera.ui.activity.CameraFoodActivity

/**
 * Action 0 expects a CameraFoodActivity as target; any other action does nothing.
 */
class FocusChangeListener(val action: Int, val target: Any) :
    View.OnFocusChangeListener {

    override fun onFocusChange(view: View, hasFocus: Boolean) {
        when (action) {
            0 -> {
                // On focus loss, renames the current food to the typed text or, if empty, back to
                // the selected food's name
                if (!hasFocus) {
                    // The cast here smart-casts target to CameraFoodActivity for the rest of this
                    // branch.
                    if ((target as CameraFoodActivity).binding.etFoodName.text?.isEmpty() == false) {
                        target.foodAdapter.updateName(target.binding.etFoodName.text.toString())
                    } else {
                        target.foodAdapter.updateName(target.viewModel.selectedFood.value?.name)
                    }
                } else {
                    CameraFoodActivity.DEFAULT_VALUE
                }
            }

            else -> {
                // The material date picker's keyboard lambda (DateSelector) was merged here; cut.
            }
        }
    }
}
