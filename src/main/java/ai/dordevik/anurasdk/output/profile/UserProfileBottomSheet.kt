/*
 * Holds a non-dismissable two-step bottom sheet that collects gender, age, height and weight, then
 * shows a BMI from the height and weight. onCreateView inflates the step-one layout into
 * stepOneBinding, and onViewCreated wires its gender buttons, age ruler and continue button. The
 * step-two methods read stepTwoBinding, converting between the metric fields heightCm and weightKg
 * and the displayed unit. Every UI method returns early while its binding is null, but
 * applyGender, setHeightUnit and setWeightUnit store their value first, so the state survives
 * until a view exists.
 */
package ai.dordevik.anurasdk.output.profile

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import com.midator.pulse.R
import com.midator.pulse.feature.measure.back.ui.view.RulerPickerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ai.dordevik.anurasdk.output.bloodoxygen.BloodOxygenFunction
import ai.dordevik.anurasdk.output.layout.AdInfoBinding
import ai.dordevik.anurasdk.output.layout.ScrollPageBinding
import kotlin.math.roundToInt

/**
 * 用户资料设置底部抽屉（两步骤流程）
 */
class UserProfileBottomSheet : BottomSheetDialogFragment() {

    var stepOneBinding: ScrollPageBinding? = null

    var stepTwoBinding: AdInfoBinding? = null

    /**
     * 显示单位：
     * - heightFeetMode：开启=英尺/英寸；关闭=公分
     * - weightLbsMode：开启=lbs；关闭=kg
     */
    var heightFeetMode = false
    var weightLbsMode = false

    var listener: BloodOxygenFunction? = null

    /**
     * Only 1 counts as male: applyGender styles every other value, including the 0 the click
     * handlers can pass, as female.
     */
    var gender: Int = 1   // 1=男，其他=女
    var age: Int = 40          // 默认40岁
    var heightCm: Int = 175    // 默认175cm
    var weightKg: Int = 70     // 默认70kg

    override fun onCreateDialog(savedInstanceState: android.os.Bundle?): android.app.Dialog {
        return BottomSheetDialog(requireContext(), R.style.ChoiceMeasureBottomSheetTheme).apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }
    }

    companion object {
        /**
         * 英尺英寸格式：5'10"
         */
        fun formatFeetInches(totalInches: Int): String {
            // Example: 70 inches gives 70 / 12 = 5 feet and 70 % 12 = 10 inches, so the text is
            // 5'10".
            val feet = totalInches / 12
            val inches = totalInches % 12
            return "${feet}'${inches}\""
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: android.os.Bundle?
    ): View {
        val view = inflater.inflate(R.layout.bottom_sheet_user_profile_step1, container, false)
        // 逐个查找必需的子视图，缺少任一视图时抛出异常
        var id = R.id.age_hint
        // age_hint must exist but is not kept in the binding.
        if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
            id = R.id.age_ruler
            val ageRuler = ViewBindings.findChildViewById<RulerPickerView>(view, id)
            if (ageRuler != null) {
                id = R.id.age_value
                val ageValue = ViewBindings.findChildViewById<TextView>(view, id)
                if (ageValue != null) {
                    id = R.id.btn_continue
                    val btnContinue = ViewBindings.findChildViewById<TextView>(view, id)
                    if (btnContinue != null) {
                        id = R.id.gender_female
                        val genderFemale = ViewBindings.findChildViewById<LinearLayout>(view, id)
                        if (genderFemale != null) {
                            id = R.id.gender_female_img
                            val genderFemaleImg = ViewBindings.findChildViewById<ImageView>(view, id)
                            if (genderFemaleImg != null) {
                                id = R.id.gender_female_label
                                val genderFemaleLabel = ViewBindings.findChildViewById<TextView>(view, id)
                                if (genderFemaleLabel != null) {
                                    id = R.id.gender_male
                                    val genderMale = ViewBindings.findChildViewById<LinearLayout>(view, id)
                                    if (genderMale != null) {
                                        id = R.id.gender_male_img
                                        val genderMaleImg = ViewBindings.findChildViewById<ImageView>(view, id)
                                        if (genderMaleImg != null) {
                                            id = R.id.gender_male_label
                                            val genderMaleLabel = ViewBindings.findChildViewById<TextView>(view, id)
                                            if (genderMaleLabel != null) {
                                                // The layout's root must be a LinearLayout, or this
                                                // cast throws ClassCastException.
                                                val root = view as LinearLayout
                                                stepOneBinding = ScrollPageBinding(
                                                    root, ageRuler, ageValue, btnContinue,
                                                    genderFemale, genderFemaleImg, genderFemaleLabel,
                                                    genderMale, genderMaleImg, genderMaleLabel
                                                )
                                                return root
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing both bindings makes later ruler callbacks and unit switches return early
        // instead of touching destroyed views.
        stepOneBinding = null
        stepTwoBinding = null
    }

    override fun onStart() {
        super.onStart()
        val sheetDialog = dialog as? BottomSheetDialog
        // Makes the sheet container and the window background transparent, leaving only the
        // inflated layout's own background visible.
        sheetDialog?.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
            ?.setBackgroundResource(android.R.color.transparent)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onViewCreated(view: View, savedInstanceState: android.os.Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Repeats the non-cancelable setting from onCreateDialog; together with the expanded,
        // non-draggable behavior below, the sheet cannot be swiped or tapped away.
        isCancelable = false

        (dialog as? BottomSheetDialog)?.behavior?.apply {
            state = BottomSheetBehavior.STATE_EXPANDED
            isDraggable = false
            skipCollapsed = true
        }

        // Without the step-one binding no listeners are attached.
        val b = stepOneBinding ?: return

        // 性别选择
        b.genderMale.setOnClickListener { v -> applyGender(if (v.isSelected) 0 else 1) }
        b.genderFemale.setOnClickListener { v -> applyGender(if (v.isSelected) 0 else 2) }
        // Styles the buttons for the stored gender, which defaults to 1.
        applyGender(gender)

        // 初始化年龄标尺
        b.ageValue.text = age.toString()
        b.ageRuler.configure(5, 120, age, 10)
        // Each ruler change updates both the age field and the text beside the ruler.
        b.ageRuler.setOnValueChanged { v ->
            age = v
            b.ageValue.text = v.toString()
        }

        // 继续按钮
        b.btnContinue.setOnClickListener {
            // Step two (height, weight, BMI) saves the profile and then notifies the listener.
            showStepTwo()
        }
    }

    // ======= 样式与数据应用 =======


    /** 单位切换器样式（选中：白字 + 加粗 + 选中背景；未选中：灰字） */
    fun styleUnitTab(tv: TextView, selected: Boolean) {
        if (selected) {
            tv.setBackgroundResource(R.drawable.shape_unit_tab_selected)
            tv.setTextColor(requireContext().getColor(android.R.color.white))
            tv.setTypeface(null, android.graphics.Typeface.BOLD)
        } else {
            // Resource 0 removes the background, so unselected tabs keep no highlight.
            tv.setBackgroundResource(0)
            tv.setTextColor(requireContext().getColor(R.color.c_999999))
            tv.setTypeface(null, android.graphics.Typeface.NORMAL)
        }
    }

    fun updateBmi() {
        val b = stepTwoBinding ?: return
        // Guards against dividing by zero or a negative height.
        if (heightCm <= 0) return

        val heightM = heightCm / 100f
        // Example: 70 kg at 175 cm gives 70 / (1.75 × 1.75) ≈ 22.86, shown as "22.9" in the good
        // color.
        val bmi = weightKg / (heightM * heightM)
        val bmiStr = String.format("%.1f", bmi)
        (b.jkey as TextView).text = bmiStr

        // Values below 18.5 take the first color and values up to 23.9 the second. Anything above
        // 23.9, including values between 23.9 and 24.0, takes the third.
        val color = when {
            bmi < 18.5f -> R.color.bmi_color_fat     // 过轻
            bmi <= 23.9f -> R.color.bmi_color_good   // 正常
            else -> R.color.bmi_color_fat_much       // 过重
        }
        (b.jkey as TextView).setTextColor(ContextCompat.getColor(requireContext(), color))
    }

    fun applyGender(g: Int) {
        // Stored before the binding check, so a later applyGender call or view setup reflects it.
        gender = g
        val b = stepOneBinding ?: return
        // 性别图标
        b.genderMaleImg.setImageResource(
            if (g == 1) R.drawable.ic_user_profile_bottom_sheet_male_selected
            else R.drawable.ic_user_profile_bottom_sheet_male_unselected
        )
        b.genderFemaleImg.setImageResource(
            if (g != 1) R.drawable.ic_user_profile_bottom_sheet_female_selected
            else R.drawable.ic_user_profile_bottom_sheet_female_unselected
        )

        //选中颜色
        val maleColor = if (g == 1)
            requireContext().getColor(R.color.c_FF0C48)
        else
            requireContext().getColor(R.color.c_999999)
        b.mshKey.setTextColor(maleColor)

        val femaleColor = if (g != 1)
            requireContext().getColor(R.color.c_FF0C48)
        else
            requireContext().getColor(R.color.c_999999)
        b.jcuKey.setTextColor(femaleColor)
    }

    fun updateHeightRuler() {
        val b = stepTwoBinding ?: return
        val feet = heightFeetMode

        if (feet) {
            // 英寸刻度
            val minIn = 48   // 4'0"
            val maxIn = 108  // 9'0"
            // Example: 175 cm / 2.54 ≈ 68.9, which rounds to 69 inches (5'9") inside the 48–108
            // range.
            val totalIn = (heightCm / 2.54).roundToInt().coerceIn(minIn, maxIn)
            (b.cid as TextView).text = formatFeetInches(totalIn)
            (b.aid as TextView).text = ""  // 英尺时右侧单位清空
            (b.ma as RulerPickerView).configure(minIn, maxIn, totalIn, 12)
            // Each call replaces the ruler's callback, so only the current unit's conversion is
            // active.
            (b.ma as RulerPickerView).setOnValueChanged { v ->
                heightCm = (v * 2.54).roundToInt()
                (b.cid as TextView).text = formatFeetInches(v)
                updateBmi()
            }
        } else {
            // 公分刻度
            (b.cid as TextView).text = heightCm.toString()
            (b.aid as TextView).text = getString(R.string.user_profile_unit_cm)
            // Unlike the inch branch, heightCm is passed without being clamped to 120–260.
            (b.ma as RulerPickerView).configure(120, 260, heightCm, 10)
            (b.ma as RulerPickerView).setOnValueChanged { v ->
                heightCm = v
                (b.cid as TextView).text = v.toString()
                updateBmi()
            }
        }
    }

    fun updateWeightRuler() {
        val b = stepTwoBinding ?: return
        val lbs = weightLbsMode
        if (lbs) {
            val minLbs = 20
            val maxLbs = 700
            // Example: 70 kg / 0.453592 ≈ 154.3, which rounds to 154 lbs within 20–700.
            val totalLbs = (weightKg / 0.453592).roundToInt().coerceIn(minLbs, maxLbs)
            (b.jappKey as TextView).text = totalLbs.toString()
            (b.adCpName as TextView).text = getString(R.string.user_profile_unit_lbs)
            (b.promotionName as RulerPickerView).configure(minLbs, maxLbs, totalLbs, 20)
            (b.promotionName as RulerPickerView).setOnValueChanged { v ->
                weightKg = (v * 0.453592).roundToInt()
                (b.jappKey as TextView).text = v.toString()
                updateBmi()
            }
        } else {
            (b.jappKey as TextView).text = weightKg.toString()
            (b.adCpName as TextView).text = getString(R.string.user_profile_unit_kg)
            // weightKg is passed without being clamped to 10–300.
            (b.promotionName as RulerPickerView).configure(10, 300, weightKg, 10)
            (b.promotionName as RulerPickerView).setOnValueChanged { kg ->
                weightKg = kg
                (b.jappKey as TextView).text = kg.toString()
                updateBmi()
            }
        }
    }

    /** 右侧单位切换：false=公分，true=英尺英寸 */
    fun setHeightUnit(useFeetInches: Boolean) {
        // The mode is saved even without a view, so the next updateHeightRuler uses it.
        heightFeetMode = useFeetInches
        val b = stepTwoBinding ?: return
        // Exactly one of the two tabs is styled as selected.
        styleUnitTab(b.heightUnitCm, !useFeetInches)
        styleUnitTab(b.heightUnitFt, useFeetInches)
        updateHeightRuler()
    }

    /** 右侧单位切换：false=kg，true=lbs */
    fun setWeightUnit(useLbs: Boolean) {
        // Saved before the binding check so updateWeightRuler later shows the chosen unit.
        weightLbsMode = useLbs
        val b = stepTwoBinding ?: return
        styleUnitTab(b.weightUnitKg, !useLbs)
        styleUnitTab(b.weightUnitLbs, useLbs)
        updateWeightRuler()
    }
}
