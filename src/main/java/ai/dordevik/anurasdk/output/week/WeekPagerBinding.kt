package ai.dordevik.anurasdk.output.week

import android.view.View
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2

/** View binding of layout_date: the week pager and the weekday header above it. */
class WeekPagerBinding(
    @JvmField val root: LinearLayout,
    @JvmField val vpWeek: ViewPager2,
    @JvmField val weekHeader: LinearLayout
) : ViewBinding {
    override fun getRoot(): View = root
}
