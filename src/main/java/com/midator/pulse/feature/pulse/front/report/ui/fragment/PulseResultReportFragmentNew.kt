/*
 * Shows a pulse report screen. onCreateView inflates the layout, checks that each required child
 * exists and packs the views into the binding field. onViewCreated copies launch flags from the
 * hosting activity into the activity-scoped viewModel, logs a page-show event, and wires up
 * insets, the purchase button, the pager with its two tab strips, and the scroll-driven fade. The
 * report face comes either from the activity or, when the activity gives none, from the observed
 * primary face. bindPulseFace fills in the score and counts and then posts the face to reportData.
 * Every helper reads binding with !!, so onCreateView must run before them.
 */
package com.midator.pulse.feature.pulse.front.report.ui.fragment

import ai.dordevik.anurasdk.output.startup.AppInitializer
import ai.dordevik.anurasdk.output.camera2.ViewUtils
import ai.dordevik.anurasdk.output.camera2.Analytics
import ai.dordevik.anurasdk.output.layout.MetricCardBinding as b
import ai.dordevik.anurasdk.output.metric.HealthStatus as e
import ai.dordevik.anurasdk.output.measure.PulseViewModel
import ai.dordevik.anurasdk.output.viewmodel.SharedViewModel as a
import ai.dordevik.anurasdk.output.deviceid2.DeviceIdHelper
import ai.dordevik.anurasdk.output.fragments.ReportClickListener
import ai.dordevik.anurasdk.output.fragments.ReportPagerAdapter
import ai.dordevik.anurasdk.output.fragments.ReportResizeAction
import ai.dordevik.anurasdk.output.fragments.back
import ai.dordevik.anurasdk.output.fragments.exceptionCount
import ai.dordevik.anurasdk.output.fragments.fullTabLayout
import ai.dordevik.anurasdk.output.fragments.getPulseReport
import ai.dordevik.anurasdk.output.fragments.normalCount
import ai.dordevik.anurasdk.output.fragments.patent
import ai.dordevik.anurasdk.output.fragments.riskCount
import ai.dordevik.anurasdk.output.fragments.scoreView
import ai.dordevik.anurasdk.output.fragments.scrollView
import ai.dordevik.anurasdk.output.fragments.tabLayout
import ai.dordevik.anurasdk.output.fragments.viewPager2
import ai.dordevik.anurasdk.output.home.HomeLiveDataHolder
import ai.dordevik.anurasdk.output.membership.MembershipChecker
import ai.dordevik.anurasdk.output.storage.AppPreferences
import ai.dordevik.anurasdk.output.trainvideo.FunctionObserver

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Space
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2

import com.midator.pulse.MainActivity
import com.midator.pulse.PulseApplication
import com.midator.pulse.R
import com.midator.pulse.db.model.PulseFace
import com.midator.pulse.feature.home.ui.view.HomeHealthScoreView
import com.midator.pulse.feature.pulse.front.report.ui.activity.PulseResultReportActivityNew
import com.midator.pulse.feature.user.ui.activity.UserPurchaseActivity
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.tools.pay.PaySdk

import kotlin.math.roundToInt

class PulseResultReportFragmentNew : Fragment() {

    /**
     * Set in onCreateView and not cleared in this class, so calling any method below before the
     * view exists throws on its !!.
     */
    var binding: b? = null
    /**
     * Scoped to the activity, so selectedPage and the flags outlive a recreated fragment view for
     * as long as the activity lives.
     */
    val viewModel by activityViewModels<a>()
    var pagerAdapter: ReportPagerAdapter? = null
    /**
     * Kept so onDestroyView can cancel the endlessly repeating animation started in onViewCreated.
     */
    var pulseAnimator: AnimatorSet? = null
    /**
     * Null when the host is another activity or handed over no face; null makes onViewCreated bind
     * from the observed primary face instead.
     */
    var pulseFace: PulseFace? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        val view = inflater.inflate(R.layout.fragment_pulse_result_report_new, container, false)

        // Every listed child must exist, otherwise fail like a generated view binding
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(id)
                )

        val back = requireChild<ImageView>(R.id.back)
        val contentContainer = requireChild<ConstraintLayout>(R.id.content_container)
        val exceptionCount = requireChild<TextView>(R.id.exception_count)
        // Children that need no reference are still looked up, so a layout without them fails at
        // creation instead of later.
        requireChild<TextView>(R.id.exception_text)
        val fullTabLayout = requireChild<TabLayout>(R.id.full_tab_layout)
        val getPulseReport = requireChild<TextView>(R.id.get_pulse_report)
        requireChild<LinearLayout>(R.id.index_container)
        val normalCount = requireChild<TextView>(R.id.normal_count)
        requireChild<TextView>(R.id.normal_text)
        val patent = requireChild<LinearLayout>(R.id.patent)
        requireChild<ImageView>(R.id.patent_icon)
        requireChild<TextView>(R.id.patent_text)
        val riskCount = requireChild<TextView>(R.id.risk_count)
        requireChild<TextView>(R.id.risk_text)
        val scoreView = requireChild<HomeHealthScoreView>(R.id.scoreView)
        val scrollView = requireChild<ScrollView>(R.id.scroll_view)
        val space = requireChild<Space>(R.id.space)
        val tabLayout = requireChild<TabLayout>(R.id.tabLayout)
        requireChild<TextView>(R.id.title)
        val viewPager2 = requireChild<ViewPager2>(R.id.viewPager2)

        // Assumes the layout root is a ConstraintLayout; the root is also the first argument of
        // the holder.
        val root = view as ConstraintLayout
        binding = b(
            root, back, contentContainer, exceptionCount, fullTabLayout, getPulseReport,
            normalCount, patent, riskCount, scoreView, scrollView, space, tabLayout, viewPager2
        )
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding!!

        // Both flags fall back to false under any other host, which hides the back and purchase
        // buttons below.
        viewModel.enabled = (requireActivity() as? PulseResultReportActivityNew)?.enabled ?: false
        viewModel.fromGuide = (requireActivity() as? PulseResultReportActivityNew)?.fromGuide ?: false
        pulseFace = (requireActivity() as? PulseResultReportActivityNew)?.pulseFace

        // The first-report event fires only when the screen was opened from the guide.
        if (viewModel.fromGuide) {
            Analytics.logEvent("event_first_report_page_show", null)
        }

        val currentFace = pulseFace
        if (currentFace != null) {
            // enabled picks between the two event names; both report isRealData from the face's
            // valid flag.
            if (viewModel.enabled) {
                Analytics.logEvent(
                    "event_report_page_show",
                    mapOf("isRealData" to currentFace.valid.toString())
                )
            } else {
                Analytics.logEvent(
                    "event_report_tab_page_show",
                    mapOf("isRealData" to currentFace.valid.toString())
                )
            }
        } else {
            // With no face from the host, the primary face's current value is read once for the
            // event; isRealData is false while it is still null.
            val myFace = AppInitializer.getPulseViewModel().primaryFace.value as PulseFace?
            val isRealData = myFace?.valid ?: false
            if (viewModel.enabled) {
                Analytics.logEvent(
                    "event_report_page_show",
                    mapOf("isRealData" to isRealData.toString())
                )
            } else {
                Analytics.logEvent(
                    "event_report_tab_page_show",
                    mapOf("isRealData" to isRealData.toString())
                )
            }
        }

        // Observers are tied to the view lifecycle so they stop with the view: the status bar
        // height sizes the header, the bottom inset pads the content.
        HomeLiveDataHolder.insetTop.observe(viewLifecycleOwner, FunctionObserver(0, ReportResizeAction(this, 0)))
        // The action built for the bottom inset depends on enabled.
        if (viewModel.enabled) {
            HomeLiveDataHolder.insetBottom.observe(viewLifecycleOwner, FunctionObserver(0, ReportResizeAction(this, 1)))
        } else {
            HomeLiveDataHolder.insetBottom.observe(viewLifecycleOwner, FunctionObserver(0, ReportResizeAction(this, 2)))
        }

        // The user counts as a member if either check passes. For example, enabled=true and
        // inVip=false make the button VISIBLE and locked true, while enabled=false gives GONE and
        // false whatever the membership.
        val inVip = PaySdk.isVip() || MembershipChecker.isMember()
        (binding.getPulseReport as TextView).setVisibility(
            if (viewModel.enabled && !inVip) View.VISIBLE else View.GONE
        )
        viewModel.locked = viewModel.enabled && !inVip
        (binding.patent as LinearLayout).setOnClickListener(ReportClickListener(this, 2))
        // Mirrors the back icon when the app runs right-to-left.
        ViewUtils.applyRtlMirror(binding.back as ImageView, PulseApplication.isRtl)
        (binding.back as ImageView).visibility = if (viewModel.enabled) View.VISIBLE else View.GONE
        // The callback is registered before setCurrentItem, so restoring a non-zero selectedPage
        // also goes through onPageSelected.
        pagerAdapter = ReportPagerAdapter(this)
        (binding.viewPager2 as ViewPager2).registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Stores the page so a recreated view reopens on it through setCurrentItem below.
                viewModel.selectedPage = position
                // The page index is passed as the pixel distance, so selecting page 3 scrolls the
                // inner list by 3 px.
                scrollRecyclerBy(position)
            }
        })
        (binding.viewPager2 as ViewPager2).setAdapter(pagerAdapter)
        (binding.viewPager2 as ViewPager2).offscreenPageLimit = -1
        (binding.viewPager2 as ViewPager2).setCurrentItem(viewModel.selectedPage, false)
        (binding.viewPager2 as ViewPager2).post {
            // Posted so it runs after the pager's first layout, once its inner RecyclerView has
            // children.
            scrollRecyclerBy(1)
        }
        // Shared by both tab strips so they show the same six titles; any position above 5 leaves
        // the tab text unset.
        val binder = TabLayoutMediator.TabConfigurationStrategy { tab: TabLayout.Tab, i: Int ->
            when (i) {
                0 -> "脉象报告"
                1 -> "心血管"
                2 -> "神经系统"
                3 -> "脏腑"
                4 -> "体复态"
                5 -> "内分泌"
                else -> null
            }?.let { tab.text = it }
        }
        // Both mediators attach to the same pager, so a tap in either strip moves the pager and
        // both strips follow it.
        TabLayoutMediator(binding.tabLayout as TabLayout, binding.viewPager2 as ViewPager2, binder).attach()
        TabLayoutMediator(binding.fullTabLayout as TabLayout, binding.viewPager2 as ViewPager2, binder).attach()
        (binding.getPulseReport as TextView).setOnClickListener {
            openPurchase()
        }

        (binding.back as ImageView).setOnClickListener {
            val activity = requireActivity()
            // Only this activity is finished; under any other host the tap does nothing.
            if (activity is PulseResultReportActivityNew) {
                activity.finish()
            }
        }
        (binding.fullTabLayout as TabLayout).alpha = 0f
        (binding.fullTabLayout as TabLayout).visibility = View.GONE
        (binding.scrollView as ScrollView).setOnScrollChangeListener(View.OnScrollChangeListener { _, _, scrollY, _, _ ->
            updateTabLayoutFade(scrollY)
        })
        (binding.scrollView as ScrollView).post {
            // Posted so the first fade uses measured heights; before layout tabLayout's height is
            // 0 and the update returns early.
            updateTabLayoutFade((binding.scrollView as ScrollView).scrollY)
        }

        // Scales both axes 1 → 1.05 → 1, reversed and repeated forever. The set's 1000 ms duration
        // is applied to each child animator.
        fun startPulseAnimation(view: View) {
            val animator1 = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.05f, 1f)
            val animator2 = ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.05f, 1f)

            pulseAnimator = AnimatorSet()
            animator1.repeatCount = ValueAnimator.INFINITE
            animator2.repeatCount = ValueAnimator.INFINITE
            animator1.repeatMode = ValueAnimator.REVERSE
            animator2.repeatMode = ValueAnimator.REVERSE
            pulseAnimator?.playTogether(animator1, animator2)
            pulseAnimator?.duration = 1000L
            pulseAnimator?.start()
        }

        // Starts even when the button is GONE; onDestroyView stops it.
        startPulseAnimation(binding.getPulseReport as TextView)

        // Local copy so the null check smart-casts.
        val f = pulseFace
        if (f != null) {
            bindPulseFace(f)
        } else {
            // Tied to the view lifecycle; null values are skipped and each non-null face binds
            // again.
            AppInitializer.getPulseViewModel().primaryFace.observe(viewLifecycleOwner) { face ->
                face?.let { bindPulseFace(it) }
            }
        }
    }

    fun openPurchase() {
        // From the guide, the purchase starts with true and MainActivity, and the report activity
        // finishes; otherwise it starts with false and the report stays open.
        if (viewModel.fromGuide) {
            Analytics.logEvent("event_first_report_page_unlock_button_click", null)
            DeviceIdHelper.startPurchase(
                requireActivity(),
                true,
                MainActivity::class.java
            )
            requireActivity().finish()
        } else {
            DeviceIdHelper.startPurchase(requireActivity(), false)
        }
    }

    fun scrollRecyclerBy(dy: Int) {
        // ViewPager2's first child is its internal RecyclerView; if that cast fails, nothing
        // scrolls.
        val recyclerView = (binding!!.viewPager2 as ViewPager2).getChildAt(0) as? RecyclerView ?: return
        // Posted so the scroll applies after any pending layout pass.
        recyclerView.post { recyclerView.scrollBy(0, dy) }
    }

    /**
     * Fades in the pinned fullTabLayout as the inline tabLayout scrolls past the top of the
     * ScrollView, and hides it again when scrolled back.
     */
    fun updateTabLayoutFade(scrollY: Int) {
        val binding = binding!!
        // Before layout the height is 0, so there is nothing to measure against yet.
        if ((binding.tabLayout as TabLayout).height <= 0) return

        // A positive offset means the inline strip is still below the visible top.
        val offset = (binding.tabLayout as TabLayout).top - scrollY
        if (offset > 0) {
            (binding.fullTabLayout as TabLayout).alpha = 0f
            (binding.fullTabLayout as TabLayout).visibility = View.GONE
            return
        }

        val fullTabHeight = if ((binding.fullTabLayout as TabLayout).height > 0) {
            (binding.fullTabLayout as TabLayout).height
        } else {
            (binding.tabLayout as TabLayout).height
        }
        // Example: top=600 and scrollY=640 give offset=-40; with a full strip 120 px high,
        // progress=40/120≈0.33. Any overshoot is clamped to 1.
        val progress = ((-offset).toFloat() / fullTabHeight.toFloat()).coerceIn(0f, 1f)
        (binding.fullTabLayout as TabLayout).alpha = progress
        (binding.fullTabLayout as TabLayout).visibility = View.VISIBLE
    }

    fun bindPulseFace(pulseFace: PulseFace) {
        val binding = binding!!
        (binding.scoreView as HomeHealthScoreView).score = pulseFace.score.roundToInt()
        // A face that is neither trial nor valid shows the counts stored in preferences, using the
        // listed defaults when none were saved; every other face has its counts worked out from
        // its metrics.
        if (!pulseFace.trial && !pulseFace.valid) {
            val exceptionSize = AppPreferences.getIntPref("key_last_measured_pulse_exception_count", 8)
            val normalSize = AppPreferences.getIntPref("key_last_measured_pulse_normal_count", 14)
            val riskSize = AppPreferences.getIntPref("key_last_measured_pulse_risk_count", 10)

            (binding.exceptionCount as TextView).text = exceptionSize.toString()
            (binding.riskCount as TextView).text = riskSize.toString()
            (binding.normalCount as TextView).text = normalSize.toString()
        } else {
            AppInitializer.getPulseViewModel()
            val allMetrics = PulseViewModel.buildAllMetrics(pulseFace)
            // Metrics are matched by l() against EXCEPTION, RISK and NORMAL, so a metric matching
            // none of them appears in no box.
            val exceptionMetrics = allMetrics.filter { it.l() == e.EXCEPTION }
            val exceptionSize = exceptionMetrics.size
            (binding.exceptionCount as TextView).text = exceptionSize.toString()

            val riskMetrics = allMetrics.filter { it.l() == e.RISK }
            val riskSize = riskMetrics.size
            (binding.riskCount as TextView).text = riskSize.toString()

            val normalMetrics = allMetrics.filter { it.l() == e.NORMAL }
            val normalSize = normalMetrics.size
            (binding.normalCount as TextView).text = normalSize.toString()
        }
        // postValue hands the face to reportData observers on the main thread at a later point,
        // not synchronously.
        viewModel.reportData.postValue(pulseFace)
    }

    override fun onDestroyView() {
        // Cancelled before super so the infinite animation stops before the view is torn down.
        pulseAnimator?.cancel()
        super.onDestroyView()
    }
}
