/*
 * Pushes observed values into the home fragment's views, and the constructor id chooses which view
 * the single invoke method updates. Ids 0 and 1 resize the top and bottom spacers, and id 2
 * refreshes the VIP banner and ignores the value. Ids 3 to 5 take a list of blood pressure, sugar
 * or oxygen records, and every other id takes pulse records; each shows the newest record or an
 * empty placeholder.
 */
package ai.dordevik.anurasdk.output.home

import android.view.View

import com.midator.pulse.R
import com.midator.pulse.db.model.BloodOxygen
import com.midator.pulse.db.model.BloodPressure
import com.midator.pulse.db.model.BloodSugar
import com.midator.pulse.db.model.Pulse

/** Updates the home screen's spacers and latest measurement values; [actionId] selects the update. */
class HomeValueUpdater(
    private val fragment: HomeFragment,
    private val actionId: Int
) : Function1<Any?, Unit> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        val f = fragment
        when (actionId) {
            // The value must be a non-null Int or the cast throws. Reassigning layoutParams,
            // rather than only changing height, is what makes the view lay out again.
            0 -> { val p = value as Int; f.binding.topSpacer.layoutParams = f.binding.topSpacer.layoutParams.apply { height = p } }
            1 -> { val p = value as Int; f.binding.bottomSpacer.layoutParams = f.binding.bottomSpacer.layoutParams.apply { height = p } }
            2 -> f.refreshVipBanner()
            // This list cast is unchecked, so a list with the wrong element type only fails inside
            // maxBy, when an element is read.
            3 -> { val list = value as List<BloodPressure>
                f.binding.summary.bloodPressureValueContainer.visibility = if (list.isNotEmpty()) View.VISIBLE else View.GONE
                f.binding.summary.bloodPressureEmpty.visibility = if (list.isNotEmpty()) View.GONE else View.VISIBLE
                // maxBy throws on an empty list, hence the guard. With 120/80 at createTime 100
                // and 130/85 at 200, the text becomes 130/85. An emptied list leaves the old text
                // in place but hides its container.
                if (list.isNotEmpty()) { val latest = list.maxBy { it.createTime }; f.binding.summary.bloodPressureText.text = "${latest.sys}/${latest.dia}" }
            }
            4 -> { val list = value as List<BloodSugar>
                f.binding.summary.bloodSugarValueContainer.visibility = if (list.isNotEmpty()) View.VISIBLE else View.GONE
                f.binding.summary.bloodSugarEmpty.visibility = if (list.isNotEmpty()) View.GONE else View.VISIBLE
                if (list.isNotEmpty()) { val latest = list.maxBy { it.createTime }; f.binding.summary.bloodSugarText.text = latest.formatMmol(); f.binding.summary.bloodSugarUnitText.text = f.getString(R.string.blood_sugar_unit_mmol_l) }
            }
            5 -> { val list = value as List<BloodOxygen>
                f.binding.summary.bloodOxygenValueContainer.visibility = if (list.isNotEmpty()) View.VISIBLE else View.GONE
                f.binding.summary.bloodOxygenEmpty.visibility = if (list.isNotEmpty()) View.GONE else View.VISIBLE
                if (list.isNotEmpty()) { val latest = list.maxBy { it.createTime }; f.binding.summary.bloodOxygenText.text = latest.valuePercent.toString() }
            }
            else -> { val list = value as List<Pulse>
                f.binding.summary.hrValueContainer.visibility = if (list.isNotEmpty()) View.VISIBLE else View.GONE
                f.binding.summary.hrEmpty.visibility = if (list.isNotEmpty()) View.GONE else View.VISIBLE
                if (list.isNotEmpty()) { val latest = list.maxBy { it.createTime }; f.binding.summary.hrText.text = latest.pulse.toString() }
            }
        }
    }
}
