/*
 * Builds the home screen from the fragment_home_new layout, collects its child views into a
 * HomeBinding, and then connects that binding to shared app state and click handlers. onCreateView
 * must run first, because every later method reads binding through a non-null assertion.
 * onViewCreated sets the starting visibilities and mirrors icons for right-to-left layouts. It
 * then registers LiveData observers on viewLifecycleOwner that forward to PulseHomeBinder,
 * launches a collector, and attaches HomeMenuClickListener instances keyed by integer. onResume
 * asks AppInitializer to refresh each time the screen returns.
 */
package ai.dordevik.anurasdk.output.home

import ai.dordevik.anurasdk.output.callbacks.ActionClickListener
import ai.dordevik.anurasdk.output.camera2.Analytics
import ai.dordevik.anurasdk.output.camera2.ViewUtils
import ai.dordevik.anurasdk.output.healthindex.HealthIndexAdapter
import ai.dordevik.anurasdk.output.layout.GetPulseReportBinding
import ai.dordevik.anurasdk.output.layout.VitalSignsBinding
import ai.dordevik.anurasdk.output.layout.HomeBinding
import ai.dordevik.anurasdk.output.layout.LoginDialogBinding
import ai.dordevik.anurasdk.output.pay.AppConfig
import ai.dordevik.anurasdk.output.progress.PulseReportProgressBinding
import ai.dordevik.anurasdk.output.startup.AppInitializer
import ai.dordevik.anurasdk.output.trainvideo.FunctionObserver
import com.midator.pulse.MainActivity
import com.midator.pulse.PulseApplication
import com.midator.pulse.R
import com.midator.pulse.feature.home.ui.view.HomeHealthScoreView
import com.midator.pulse.feature.home.ui.view.HomePulseNewIndexProgress
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.tools.pay.PaySdk
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Space
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import kotlinx.coroutines.launch

class HomeFragment2 : Fragment() {

    /**
     * Assigned in onCreateView and read with !! everywhere else, so any method below throws
     * NullPointerException if it runs before the view is created.
     */
    var binding: HomeBinding? = null
    // 懒加载初始化，直到第一次访问时才会执行
    var viewModel: HealthIndexAdapter? = null
    /**
     * Uses Kotlin's lazy with its default synchronized mode: the HomeLazyInitializer bound to this
     * fragment runs once, on the first read of lazyHolder.value, and the result is cached.
     */
    val lazyHolder = lazy(HomeLazyInitializer(this, 0))

    /**
     * Shows the floating login prompt only when all three conditions hold: the user is VIP, the
     * user is not logged in, and loginTipVisible is exactly true. Because of the == true
     * comparison, a null tip value counts as false. For example, a VIP user who is logged out with
     * a null tip value gets GONE.
     */
    fun updateVipVisibility() {
        val realShowVip = PaySdk.isVip() && !AppConfig.isLoggedIn() &&
                AppInitializer.getInstance().loginTipVisible.value == true
        binding!!.homeFloatLoginView.root.visibility = if (realShowVip) View.VISIBLE else View.GONE
    }

    /**
     * Shows the online badge to VIP users and uses GONE otherwise, so the badge takes no space.
     * onViewCreated calls this once.
     */
    fun updateOnlineImage() {
        binding!!.onlineImg.visibility = if (PaySdk.isVip()) View.VISIBLE else View.GONE
    }

    /**
     * Does nothing when the fragment is not hosted by MainActivity or has no activity, because the
     * safe cast then yields null.
     */
    fun selectPulseReportTab() {
        (this.activity as? MainActivity)?.let {
            (it.binding.navView as BottomNavigationView).selectedItemId = R.id.navigation_pulse_report
        }
    }

    /**
     * Inflates without attaching to the container, since the fragment manager adds the returned
     * view itself. Every listed id is checked before the binding is built, so a layout that lacks
     * any of them fails here and not on first use.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_home_new, container, false)

        // Looks up a child view that the layout must contain and fails with its resource name otherwise
        fun <T : View> findRequired(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val aiDetail = findRequired<TextView>(R.id.ai_detail)
        val aiDetailNext = findRequired<ImageView>(R.id.ai_detail_next)
        val aiEntrance = findRequired<ImageView>(R.id.ai_entrance)
        // Ids whose result is discarded are still checked for presence; only the kept views and
        // sub-bindings are passed into HomeBinding.
        findRequired<LinearLayout>(R.id.ai_health_index_ll)
        findRequired<TextView>(R.id.ai_title)
        findRequired<CardView>(R.id.app_icon)
        val contentContainer = findRequired<LinearLayout>(R.id.content_container)
        val diabetesContainer = findRequired<ConstraintLayout>(R.id.diabetes_container)
        findRequired<AppCompatTextView>(R.id.diabetes_subtitle)
        findRequired<AppCompatTextView>(R.id.diabetes_title)
        findRequired<LinearLayout>(R.id.exception_container)
        val exceptionCount = findRequired<HomePulseNewIndexProgress>(R.id.exception_count)
        findRequired<LinearLayout>(R.id.get_pulse_report_container)
        // Included layouts are wrapped in their own binding classes through bind, so their
        // children are reached through nested fields such as getPulseReport.getPulseReport.
        val getPulseReportLayout = GetPulseReportBinding.bind(findRequired<View>(R.id.get_pulse_report_layout))
        findRequired<Guideline>(R.id.guide_half)
        val healthManage = VitalSignsBinding.bind(findRequired<View>(R.id.health_manage))
        findRequired<LinearLayout>(R.id.health_manage_container)
        val healthScore = findRequired<HomeHealthScoreView>(R.id.health_score)
        val heartDiseaseContainer = findRequired<ConstraintLayout>(R.id.heart_disease_container)
        findRequired<AppCompatTextView>(R.id.heart_disease_subtitle)
        findRequired<AppCompatTextView>(R.id.heart_disease_title)
        val homeFloatLoginView = LoginDialogBinding.bind(findRequired<View>(R.id.home_float_login_view))
        val homeSetting = findRequired<ImageView>(R.id.home_setting)
        findRequired<HorizontalScrollView>(R.id.horizontalScrollView)
        val lastMeasureTime = findRequired<AppCompatTextView>(R.id.last_measure_time)
        val mineDetail = findRequired<AppCompatTextView>(R.id.mine_detail)
        val mineDetailNext = findRequired<ImageView>(R.id.mine_detail_next)
        findRequired<AppCompatTextView>(R.id.mine_title)
        findRequired<LinearLayout>(R.id.normal_container)
        val normalCount = findRequired<HomePulseNewIndexProgress>(R.id.normal_count)
        val onlineImg = findRequired<ImageView>(R.id.online_img)
        findRequired<ConstraintLayout>(R.id.popular_features_container)
        findRequired<TextView>(R.id.popular_features_title)
        findRequired<LinearLayout>(R.id.pulse_report_container)
        // This sub-binding is created only for the lookups bind performs and is not stored.
        PulseReportProgressBinding.bind(findRequired<View>(R.id.pulse_report_progress))
        val recyclerView = findRequired<RecyclerView>(R.id.recyclerView)
        findRequired<LinearLayout>(R.id.risk_container)
        val riskCount = findRequired<HomePulseNewIndexProgress>(R.id.risk_count)
        findRequired<ScrollView>(R.id.scroll_view)
        val space = findRequired<Space>(R.id.space)
        findRequired<Space>(R.id.space_bottom)
        val strokeContainer = findRequired<ConstraintLayout>(R.id.stroke_container)
        findRequired<AppCompatTextView>(R.id.stroke_subtitle)
        findRequired<AppCompatTextView>(R.id.stroke_title)
        findRequired<AppCompatTextView>(R.id.title)
        findRequired<ConstraintLayout>(R.id.title_bar)

        // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
        // ClassCastException.
        val root = view as ConstraintLayout
        // Views are passed by position, so this order must match the parameter order of the
        // HomeBinding constructor.
        binding = HomeBinding(
            root,
            aiDetail, aiDetailNext, aiEntrance, contentContainer, diabetesContainer,
            exceptionCount, getPulseReportLayout, healthManage, healthScore, heartDiseaseContainer, homeFloatLoginView,
            homeSetting, lastMeasureTime, mineDetail, mineDetailNext, normalCount,
            onlineImg, recyclerView, riskCount, space,
            strokeContainer
        )
        return root
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, including the first display that follows
        // onViewCreated.
        AppInitializer.getInstance().refresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The isMeasured parameter is always sent as the string "true".
        Analytics.logEvent("event_home_page_show", mapOf("isMeasured" to true.toString()))
        // The AI entrance is hidden only on the "huawei" channel; this build is the "common" channel
        binding!!.aiEntrance.visibility = if ("common" != "huawei") View.VISIBLE else View.GONE
        // Sets the prompt and the badge from current state directly, because LiveData delivers to
        // the observers below only after the view lifecycle reaches STARTED.
        updateVipVisibility()
        updateOnlineImage()
        // Both arrow images receive the same app-wide RTL flag.
        ViewUtils.applyRtlMirror(binding!!.mineDetailNext, PulseApplication.isRtl)
        ViewUtils.applyRtlMirror(binding!!.aiDetailNext, PulseApplication.isRtl)

        // Observers are bound to viewLifecycleOwner and not to the fragment, so they are removed
        // when the view is destroyed and registered again for a recreated view, which keeps them
        // off a binding from an old view. Each PulseHomeBinder gets a different integer from 0 to
        // 7.
        HomeLiveDataHolder.insetTop.observe(viewLifecycleOwner, FunctionObserver(3, PulseHomeBinder(this, 0)))
        HomeLiveDataHolder.insetBottom.observe(viewLifecycleOwner, FunctionObserver(3, PulseHomeBinder(this, 1)))
        // The coroutine runs in the view's lifecycleScope and is cancelled when the view is
        // destroyed; the fragment is passed as both constructor arguments.
        viewLifecycleOwner.lifecycleScope.launch { PulseLifecycleCollector(this@HomeFragment2, this@HomeFragment2).collect() }
        AppInitializer.getInstance().loginTipVisible.observe(viewLifecycleOwner, FunctionObserver(3, PulseHomeBinder(this, 2)))
        AppInitializer.getInstance().measureResult.observe(viewLifecycleOwner, FunctionObserver(3, PulseHomeBinder(this, 3)))
        AppInitializer.getInstance().state.observe(viewLifecycleOwner, FunctionObserver(3, PulseHomeBinder(this, 4)))
        AppInitializer.getInstance().pulseResult.observe(viewLifecycleOwner, FunctionObserver(3, PulseHomeBinder(this, 5)))
        AppInitializer.getInstance().totalRiskValue.observe(viewLifecycleOwner, FunctionObserver(3, PulseHomeBinder(this, 6)))
        AppInitializer.getInstance().totalRiskLevel.observe(viewLifecycleOwner, FunctionObserver(3, PulseHomeBinder(this, 7)))
        // Each integer from 0 to 15 appears exactly once across these HomeMenuClickListener
        // registrations, but not in view order, so new or reordered handlers need to keep the
        // numbers distinct.
        binding!!.dynamicTextview_2.setOnClickListener(HomeMenuClickListener(this, 15))
        binding!!.mineDetailNext.setOnClickListener(HomeMenuClickListener(this, 6))
        binding!!.heart500View.setOnClickListener(HomeMenuClickListener(this, 7))
        binding!!.container.setOnClickListener(HomeMenuClickListener(this, 8))
        binding!!.psiView.setOnClickListener(HomeMenuClickListener(this, 9))
        binding!!.intradayNodata.setOnClickListener(HomeMenuClickListener(this, 10))
        binding!!.aiEntrance.setOnClickListener(HomeMenuClickListener(this, 11))
        binding!!.onlineImg.setOnClickListener(HomeMenuClickListener(this, 12))
        binding!!.getPulseReport.getPulseReport.setOnClickListener(HomeMenuClickListener(this, 13))
        binding!!.age.setOnClickListener(HomeMenuClickListener(this, 14))
        binding!!.aiDetailNext.setOnClickListener(HomeMenuClickListener(this, 0))
        binding!!.homeFloatLoginView.loginText.setOnClickListener(HomeMenuClickListener(this, 1))
        // The close button gets ActionClickListener(7) and not a fragment-bound listener, so the
        // handler receives no reference to this fragment.
        binding!!.homeFloatLoginView.closeButton.setOnClickListener(ActionClickListener(7))
        (binding!!.healthManage.bloodPressureEntrance as ConstraintLayout).setOnClickListener(HomeMenuClickListener(this, 2))
        (binding!!.healthManage.bloodSugarEntrance as ConstraintLayout).setOnClickListener(HomeMenuClickListener(this, 3))
        (binding!!.healthManage.bloodOxygenEntrance as ConstraintLayout).setOnClickListener(HomeMenuClickListener(this, 4))
        (binding!!.healthManage.heartRateEntrance as ConstraintLayout).setOnClickListener(HomeMenuClickListener(this, 5))
    }
}
