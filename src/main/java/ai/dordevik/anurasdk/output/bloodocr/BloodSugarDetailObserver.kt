/*
 * Writes values from the blood sugar detail fragment's observers into its binding. Mode 0 takes an
 * Int height for a spacer. Mode 1 takes the reading list and refreshes the chart, the average and
 * maximum, the analysis text and a two-row history preview. Any other mode takes one nullable
 * reading, then redraws the chart from the view model's current list. Every branch dereferences
 * fragment.binding with !!, so it must only run while the fragment's view exists.
 */
package ai.dordevik.anurasdk.output.bloodocr

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.updateLayoutParams
import ai.dordevik.anurasdk.output.camera2.DimensionUtils
import ai.dordevik.anurasdk.output.layout.BloodSugarItemBinding
import com.midator.pulse.R
import com.midator.pulse.db.model.BloodSugar
import com.midator.pulse.feature.measure.capture.ui.fragment.BloodSugarDetailFragment
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class BloodSugarDetailObserver(
    val mode: Int,
    val fragment: BloodSugarDetailFragment,
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                val h = value as Int
                (fragment.binding!!.endOpacity as Space).updateLayoutParams { height = h }
            }

            1 -> {
                val sugars = value as List<BloodSugar>
                // An empty list changes nothing, so the previous chart, figures and rows stay on
                // screen.
                if (sugars.isNotEmpty()) {
                    // Update chart
                    fragment.updateChart(sugars)

                    // Update summary (average / max / unit)
                    if (sugars.isNotEmpty()) {
                        // Both figures are mmol/L with one decimal in the default locale. For
                        // readings 5.0, 6.0 and 7.5, the average 6.166… shows as "6.2" and the
                        // maximum as "7.5".
                        val maxMmol = sugars.maxOf { it.valueMmol }
                        val averageMmol = sugars.map { it.valueMmol.toDouble() }.average()
                        val unitText = fragment.getString(R.string.blood_sugar_unit_mmol_l)

                        (fragment.binding!!.position as TextView).text = "%.1f".format(averageMmol)
                        (fragment.binding!!.opacity as TextView).text = "%.1f".format(maxMmol)
                        (fragment.binding!!.scale as TextView).text = unitText
                        (fragment.binding!!.rotation as TextView).text = unitText
                    }

                    // Update analysis text based on the most recent reading
                    if (sugars.isNotEmpty()) {
                        // The analysis uses the reading with the largest createTime, whatever the
                        // list order. Thresholds are in mg/dL, so 110 is below 126 but not below
                        // 100 and gets the prediabetes text.
                        val lastSugar = sugars.maxByOrNull { it.createTime }
                        lastSugar?.let {
                            (fragment.binding!!.anchorPoint as TextView).text = when {
                                it.valueMgDl < 70 -> fragment.getString(R.string.capture_blood_glucose_analysis_low)
                                it.valueMgDl < 100 -> fragment.getString(R.string.capture_blood_glucose_analysis_normal)
                                it.valueMgDl < 126 -> fragment.getString(R.string.capture_blood_glucose_analysis_prediabetes)
                                else -> fragment.getString(R.string.capture_blood_glucose_analysis_diabetes)
                            }
                        }
                    }

                    // Update history list
                    val container = fragment.binding!!.skewRotationMatrix as LinearLayout
                    // Cleared first so each emission rebuilds the preview instead of appending to
                    // old rows.
                    container.removeAllViews()
                    // Shows the list's last two entries, the last one first. A single reading
                    // gives one row.
                    val itemsToShow = sugars.asReversed().take(2)
                    val dividerHeight = DimensionUtils.dpToPx(12, fragment.requireContext())

                    itemsToShow.forEachIndexed { index, sugar ->
                        val itemBinding = BloodSugarItemBinding.inflate(
                            LayoutInflater.from(fragment.requireContext()),
                            container
                        )

                        itemBinding.glucoseValue.text = sugar.formatMmol()

                        val date = Date(sugar.createTime)
                        val format = SimpleDateFormat("MM.dd HH:mm", Locale.getDefault())
                        itemBinding.glucoseDateTime.text = format.format(date)

                        // Uses the same mg/dL thresholds as the analysis, mapping to 0 to 3. The
                        // colour is taken separately from the raw mg/dL value.
                        val level = when {
                            sugar.valueMgDl < 70 -> 0
                            sugar.valueMgDl < 100 -> 1
                            sugar.valueMgDl < 126 -> 2
                            else -> 3
                        }
                        itemBinding.glucoseStatusValue.text = fragment.getLevelText(level)
                        itemBinding.glucoseStatusValue.setTextColor(fragment.getStatusColor(sugar.valueMgDl))

                        container.addView(itemBinding.root)

                        // A divider follows every row except the last, so two rows get one gap.
                        if (index < itemsToShow.lastIndex) {
                            val divider = View(fragment.requireContext())
                            divider.layoutParams = ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                dividerHeight
                            )
                            container.addView(divider)
                        }
                    }
                }
            }
            else -> {
                // A null reading skips the value and level views, but the chart refresh below
                // still runs.
                val sugarEntity = value as BloodSugar?
                sugarEntity?.let {
                    (fragment.binding!!.skew as TextView).text = it.formatMmol()
                    (fragment.binding!!.skewAngle as AppCompatTextView).setTextColor(fragment.getStatusColor(it.valueMgDl))
                    val level = when {
                        it.valueMgDl < 70 -> 0
                        it.valueMgDl < 100 -> 1
                        it.valueMgDl < 126 -> 2
                        else -> 3
                    }
                    (fragment.binding!!.skewAngle as AppCompatTextView).text = fragment.getLevelText(level)
                }
                (fragment.viewModel.listState.value)?.takeIf { sugars -> sugars.isNotEmpty() }?.let {
                    fragment.updateChart(it)
                }

            }
        }
    }

}
