/*
 * Supplies pages to a ViewPager2 in one of two modes, fixed by the constructor. Built from a
 * fragment, it turns each WeekPage into a new CalendarViewModel fragment that carries that week's
 * days. Built from a RenewalManagerActivity, it returns the fragments already in the list.
 */
package ai.dordevik.anurasdk.output.adapters

import ai.dordevik.anurasdk.output.diet.CalendarViewModel

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.base.subscribe.module.renewal.RenewalManagerActivity
import com.midator.pulse.feature.diet.model.WeekPage

class WeekPagerAdapter : FragmentStateAdapter {
    @JvmField
    val mode: Int
    @JvmField
    val items: List<Any>

    constructor(activity: RenewalManagerActivity, items: ArrayList<Any>) : super(activity) {
        this.mode = 1
        this.items = items
    }

    constructor(fragment: Fragment, items: List<Any>) : super(fragment) {
        this.mode = 0
        this.items = items
    }

    override fun createFragment(position: Int): Fragment {
        return when (mode) {
            0 -> {
                val days = (items[position] as WeekPage).days
                val fragment = CalendarViewModel()
                val args = Bundle()
                // The days are copied into an ArrayList because putParcelableArrayList accepts
                // only that type.
                args.putParcelableArrayList("days", ArrayList(days))
                fragment.arguments = args
                fragment
            }
            else -> items[position] as Fragment
        }
    }

    override fun getItemCount(): Int {
        // In activity mode the count is always two whatever the list size, so items must hold at
        // least two fragments.
        return when (mode) {
            0 -> items.size
            else -> 2
        }
    }
}
