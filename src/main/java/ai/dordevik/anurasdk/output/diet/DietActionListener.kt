/*
 * Handles a click on the diet screen. The integer kind, fixed at construction, selects the action.
 * Kinds 0 to 3 start the meal flow through MealActivityLauncher with breakfast, lunch, dinner or
 * snack as the meal type. Kind 4 opens the fragment's exercise dialog. Any other kind starts the
 * same meal flow with no meal type. The fragment calls requireActivity and requireContext, so a
 * click must arrive while the fragment is attached, or those calls throw IllegalStateException.
 */
package ai.dordevik.anurasdk.output.diet

import ai.dordevik.anurasdk.output.camera2.MealActivityLauncher
import ai.dordevik.anurasdk.output.food.FoodType
import ai.dordevik.anurasdk.output.deviceid2.DeviceIdHelper

import android.view.View

import com.midator.pulse.feature.diet.camera.ui.activity.CameraActivity
import com.midator.pulse.feature.diet.ui.fragment.DietFragment

class DietActionListener(val fragment: DietFragment, val kind: Int) : View.OnClickListener {

    override fun onClick(p0: View?) {
        // The when reads kind on every click, but kind is a val, so a given listener always takes
        // the same branch.
        when (kind) {
            0 -> {
                // Every launch path calls DeviceIdHelper.prepareDialog before launching, so keep it ahead
                // of the launch call.
                DeviceIdHelper.prepareDialog(fragment.requireActivity())
                val permissions = CameraActivity.PERMISSIONS
                // The four meal branches differ only in the FoodType value they pass, so a new
                // meal type needs a new branch that copies this shape.
                MealActivityLauncher.launch(
                    fragment.requireContext(),
                    FoodType.BREAKFAST.value()
                )
            }

            1 -> {
                DeviceIdHelper.prepareDialog(fragment.requireActivity())
                val permissions = CameraActivity.PERMISSIONS
                MealActivityLauncher.launch(
                    fragment.requireContext(),
                    FoodType.LUNCH.value()
                )
            }

            2 -> {
                DeviceIdHelper.prepareDialog(fragment.requireActivity())
                val permissions = CameraActivity.PERMISSIONS
                MealActivityLauncher.launch(
                    fragment.requireContext(),
                    FoodType.DINNER.value()
                )
            }

            3 -> {
                DeviceIdHelper.prepareDialog(fragment.requireActivity())
                val permissions = CameraActivity.PERMISSIONS
                MealActivityLauncher.launch(
                    fragment.requireContext(),
                    FoodType.SNACK.value()
                )
            }

            4 -> {
                // This path neither starts an activity nor calls DeviceIdHelper.prepareDialog.
                fragment.showExerciseDialog(null)
            }

            else -> {
                DeviceIdHelper.prepareDialog(fragment.requireActivity())
                val permissions = CameraActivity.PERMISSIONS
                // Any kind outside 0 to 4 lands here, for example 7, and passes null where the
                // other branches pass a FoodType value.
                MealActivityLauncher.launch(fragment.requireContext(), null)
            }
        }
    }

}
