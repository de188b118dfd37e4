/*
 * Hosts a three-page onboarding pager and gives the pages the moves they call through
 * GuideActivityRef. showNextPage steps forward one page and stops at the last one. goto3 jumps
 * straight to the third page.
 */
package com.midator.pulse.feature.guide.ui.activity

import ai.dordevik.anurasdk.output.base.EdgeToEdgeActivity
import ai.dordevik.anurasdk.output.guide.GuidePageOneFragment
import ai.dordevik.anurasdk.output.guide.GuidePageThreeFragment
import ai.dordevik.anurasdk.output.guide.GuidePageTwoFragment
import ai.dordevik.anurasdk.output.host.GuideActivityRef
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.midator.pulse.R

/**
 * Onboarding: three pages in a pager. Each page's next button moves on through this host; the
 * last page's button leaves the guide (guide/ActionClickListener 0).
 */
class GuideActivity : EdgeToEdgeActivity(), GuideActivityRef {

    /**
     * Assigned in onCreate. showNextPage and goto3 read it, so neither may run before onCreate.
     */
    lateinit var viewPager: ViewPager2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_guide)
        viewPager = findViewById(R.id.view_pager)
        viewPager.adapter = object : FragmentStateAdapter(this) {
            // The count of 3 must match the bound in showNextPage and the index 2 in goto3.
            override fun getItemCount() = 3

            override fun createFragment(position: Int): Fragment = when (position) {
                0 -> GuidePageOneFragment()
                1 -> GuidePageTwoFragment()
                else -> GuidePageThreeFragment()
            }
        }
    }

    override fun showNextPage() {
        val next = viewPager.currentItem + 1
        // On the last page (index 2), next is 3, so the pager does not move.
        if (next < 3) viewPager.currentItem = next
    }

    override fun goto3() {
        viewPager.currentItem = 2
    }
}
