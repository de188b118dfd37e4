package ai.dordevik.anurasdk.output.profile

import ai.dordevik.anurasdk.output.layout.AdInfoBinding
import ai.dordevik.anurasdk.output.reviewreward.ReviewRewardPrefs
import android.widget.LinearLayout
import android.widget.TextView
import com.midator.pulse.R
import com.midator.pulse.feature.measure.back.ui.view.RulerPickerView

/**
 * The profile sheet's step two: swaps step one's views for height and weight (stepTwoBinding, with
 * the sheet's unit and BMI methods); its button stores the profile under the keys that
 * HealthAnalyzingFragment reads and hands on to the listener.
 */
fun UserProfileBottomSheet.showStepTwo() {
    val container = requireView() as LinearLayout
    container.removeAllViews()
    val root = layoutInflater.inflate(R.layout.bottom_sheet_user_profile_step2, container, false) as LinearLayout
    container.addView(root)
    val analyze = root.findViewById<TextView>(R.id.btn_analyze)
    stepTwoBinding = AdInfoBinding(
        root, root.findViewById(R.id.bmi_value), analyze, root.findViewById<RulerPickerView>(R.id.height_ruler),
        root.findViewById(R.id.height_unit_cm), root.findViewById(R.id.height_unit_ft),
        root.findViewById(R.id.height_unit_label), root.findViewById(R.id.height_value),
        root.findViewById<RulerPickerView>(R.id.weight_ruler), root.findViewById(R.id.weight_unit_kg),
        root.findViewById(R.id.weight_unit_label), root.findViewById(R.id.weight_unit_lbs),
        root.findViewById(R.id.weight_value),
    )
    val b = stepTwoBinding!!
    b.heightUnitCm.setOnClickListener { setHeightUnit(false) }
    b.heightUnitFt.setOnClickListener { setHeightUnit(true) }
    b.weightUnitKg.setOnClickListener { setWeightUnit(false) }
    b.weightUnitLbs.setOnClickListener { setWeightUnit(true) }
    setHeightUnit(heightFeetMode)
    setWeightUnit(weightLbsMode)
    updateBmi()
    analyze.setOnClickListener {
        ReviewRewardPrefs.getPreferences().edit()
            .putInt("user_gender", gender)
            .putInt("user_age", age)
            .putInt("user_height", heightCm)
            .putInt("user_weight", weightKg)
            .apply()
        dismiss()
        listener?.invoke()
    }
}
