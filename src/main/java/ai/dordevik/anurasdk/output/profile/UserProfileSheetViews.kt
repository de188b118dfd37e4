package ai.dordevik.anurasdk.output.profile

import ai.dordevik.anurasdk.output.layout.AdInfoBinding
import ai.dordevik.anurasdk.output.layout.ScrollPageBinding
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.midator.pulse.feature.measure.back.ui.view.RulerPickerView

// The profile sheet's views under their layout names. Step one is ScrollPageBinding hint 1, whose
// slots follow UserProfileBottomSheet's constructor call; step two is AdInfoBinding variant 1,
// whose unit tabs sit in the slots between the rulers (ids in alphabetical order).
val ScrollPageBinding.ageRuler: RulerPickerView get() = ruler as RulerPickerView
val ScrollPageBinding.ageValue: TextView get() = label as TextView
val ScrollPageBinding.btnContinue: TextView get() = caption as TextView
val ScrollPageBinding.genderFemale: LinearLayout get() = panel as LinearLayout
val ScrollPageBinding.genderFemaleImg: ImageView get() = badge as ImageView
val ScrollPageBinding.jcuKey: TextView get() = value as TextView
val ScrollPageBinding.genderMale: LinearLayout get() = group as LinearLayout
val ScrollPageBinding.genderMaleImg: ImageView get() = unit as ImageView
val ScrollPageBinding.mshKey: TextView get() = footer as TextView

val AdInfoBinding.heightUnitCm: TextView get() = channel as TextView
val AdInfoBinding.heightUnitFt: TextView get() = cpid as TextView
val AdInfoBinding.weightUnitKg: TextView get() = projectName as TextView
val AdInfoBinding.weightUnitLbs: TextView get() = content as TextView
