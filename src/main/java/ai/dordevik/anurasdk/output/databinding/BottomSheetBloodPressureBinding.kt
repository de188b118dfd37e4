/*
 * Carries the add-blood-pressure sheet's views as its builder passes them. Every view but the root
 * is typed only as View, so a caller must cast one, such as either wheel, before using that view's
 * own methods.
 */
package ai.dordevik.anurasdk.output.databinding

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** Binding of bottom_sheet_blood_pressure, the add-blood-pressure sheet DataHub (kind 1) builds. */
class BottomSheetBloodPressureBinding(
    val rootView: ConstraintLayout,
    val bloodPressureValueInstruction: View,
    val close: View,
    val createDate: View,
    val createHour: View,
    val save: View,
    val standardLine: View,
    val statusColor: View,
    val statusText: View,
    val wheelview: View,
    val wheelviewDia: View,
) : ViewBinding {
    /**
     * The root ConstraintLayout is what getRoot hands back.
     */
    override fun getRoot(): View = rootView
}
