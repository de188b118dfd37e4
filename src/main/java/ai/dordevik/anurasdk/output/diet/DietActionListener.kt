package ai.dordevik.anurasdk.output.diet

import ai.dordevik.anurasdk.output.camera2.MealActivityLauncher
import ai.dordevik.anurasdk.output.food.FoodType
import ai.dordevik.anurasdk.output.deviceid2.DeviceIdHelper

import android.view.View

import com.midator.pulse.feature.diet.camera.ui.activity.CameraActivity
import com.midator.pulse.feature.diet.ui.fragment.DietFragment
import com.midator.pulse.feature.user.ui.activity.UserPurchaseActivity

/**
 * kind chooses the meal type passed to MealActivityLauncher. Kind 4 opens the exercise dialog
 * instead.
 */
class DietActionListener(val fragment: DietFragment, val kind: Int) : View.OnClickListener {

    override fun onClick(p0: View?) {
        when (kind) {
            0 -> {
                val requestCode = UserPurchaseActivity.requestCode
                // Every launch path calls DeviceIdHelper.check before launching, so keep it ahead
                // of the launch call.
                DeviceIdHelper.check(fragment.requireActivity())
                val permissions = CameraActivity.permissions
                MealActivityLauncher.launch(
                    fragment.requireContext(),
                    FoodType.BREAKFAST.value()
                )
            }

            1 -> {
                val requestCode = UserPurchaseActivity.requestCode
                DeviceIdHelper.check(fragment.requireActivity())
                val permissions = CameraActivity.permissions
                MealActivityLauncher.launch(
                    fragment.requireContext(),
                    FoodType.LUNCH.value()
                )
            }

            2 -> {
                val requestCode = UserPurchaseActivity.requestCode
                DeviceIdHelper.check(fragment.requireActivity())
                val permissions = CameraActivity.permissions
                MealActivityLauncher.launch(
                    fragment.requireContext(),
                    FoodType.DINNER.value()
                )
            }

            3 -> {
                val requestCode = UserPurchaseActivity.requestCode
                DeviceIdHelper.check(fragment.requireActivity())
                val permissions = CameraActivity.permissions
                MealActivityLauncher.launch(
                    fragment.requireContext(),
                    FoodType.SNACK.value()
                )
            }

            4 -> {
                // This path neither starts an activity nor calls DeviceIdHelper.check.
                fragment.showExerciseDialog(null)
            }

            else -> {
                val requestCode = UserPurchaseActivity.requestCode
                DeviceIdHelper.check(fragment.requireActivity())
                val permissions = CameraActivity.permissions
                // Any kind other than 0 to 4 launches without a meal type.
                MealActivityLauncher.launch(fragment.requireContext(), null)
            }
        }
    }

}
