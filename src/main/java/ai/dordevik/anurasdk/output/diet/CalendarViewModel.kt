/*
 * Shows one week of day cells and colors them from the DayItem list passed in the fragment
 * arguments. onCreateView builds binding around the week_content row. onViewCreated then loads
 * days and calls refreshDayViews(null), so the cell flagged as today starts highlighted. Later
 * calls that pass a date move the highlight to that date.
 */
package ai.dordevik.anurasdk.output.diet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import com.midator.pulse.R
import com.midator.pulse.feature.diet.model.DayItem
import ai.dordevik.anurasdk.output.databinding.HealthTipsBinding
import ai.dordevik.anurasdk.output.selftest.ViewClickListener
import kotlin.collections.emptyList

class CalendarViewModel : Fragment() {
    var days: List<DayItem>? = null

    lateinit var binding: HealthTipsBinding

    /**
     * Pairs each child of the row with days by position, so days needs at least as many entries as
     * the row has children. Each child is expected to be a FrameLayout whose first child is the
     * day TextView. Any other child gives a null tvDay, and the safe calls then skip styling it.
     */
    fun refreshDayViews(selectedDate: String?) {
        (binding.weekContent as LinearLayout).children.forEachIndexed { index, view ->
            val tvDay = (view as? FrameLayout)?.getChildAt(0) as TextView?
            tvDay?.text = days!![index].day.toString()
            if (days!![index].isClickable) {
                // A non-null selectedDate takes priority over today. Example: with selectedDate
                // null and the item at index 2 flagged isToday, index 2 gets white text on
                // bg_clickable_date and the other clickable days are reset to black with no
                // background.
                if (selectedDate != null) {
                    if (days!![index].date == selectedDate){
                        tvDay?.setTextColor(resources.getColor(R.color.white))
                        tvDay?.setBackgroundResource(R.drawable.bg_clickable_date)
                    } else {
                        tvDay?.setTextColor(resources.getColor(R.color.black))
                        tvDay?.background = null
                    }
                } else {
                    if (days!![index].isToday){
                        tvDay?.setTextColor(resources.getColor(R.color.white))
                        tvDay?.setBackgroundResource(R.drawable.bg_clickable_date)
                    } else {
                        tvDay?.setTextColor(resources.getColor(R.color.black))
                        tvDay?.background = null
                    }
                }
            } else {
                // Non-clickable days only get the grey color; their background is left as it was.
                tvDay?.setTextColor(resources.getColor(R.color.c_b3b3b3))
            }
            tvDay?.setOnClickListener(ViewClickListener(index, 3, this))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_week, container, false)
        val root = view as FrameLayout
        val weekContentId = R.id.week_content
        val weekContent = ViewBindings.findChildViewById<LinearLayout>(view, weekContentId)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(weekContentId)
            )
        // 23 is the shared binding's layout kind for fragment_week
        binding = HealthTipsBinding(23, root, weekContent)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Absent arguments or a missing "days" entry fall back to an empty list, so days is
        // non-null from here on.
        days = arguments?.getParcelableArrayList<DayItem>("days") ?: emptyList()
       refreshDayViews(null)
    }
}
