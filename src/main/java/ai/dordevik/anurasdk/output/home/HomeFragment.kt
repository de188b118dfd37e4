/*
 * Builds the home screen of the pulse app from the fragment_home_empty layout, collects its
 * interactive views into a HomeFragmentBinding, and wires them to the shared PulseRepository and
 * HomeLiveDataHolder streams. onCreateView creates the binding, onViewCreated loads the background
 * image, sets initial visibility, attaches observers and click listeners, and onDestroyView drops
 * the binding again. Every method that touches binding!! relies on being called between those two
 * callbacks. onResume asks the repository to refresh each time the screen comes back into view.
 */
package ai.dordevik.anurasdk.output.home

import ai.dordevik.anurasdk.output.camera2.Analytics
import ai.dordevik.anurasdk.output.callbacks.ActionClickListener
import ai.dordevik.anurasdk.output.layout.GetPulseReportBinding
import ai.dordevik.anurasdk.output.layout.HomeFragmentBinding
import ai.dordevik.anurasdk.output.layout.LoginDialogBinding
import ai.dordevik.anurasdk.output.layout.VitalSignsBinding
import ai.dordevik.anurasdk.output.home.HomeLiveDataHolder
import ai.dordevik.anurasdk.output.trainvideo.FunctionObserver
import ai.dordevik.anurasdk.output.pay.AppConfig
import ai.dordevik.anurasdk.output.progress.ReportProgressBinding
import ai.dordevik.anurasdk.output.pulse.PulseRepository
import ai.dordevik.anurasdk.output.deviceid2.DeviceIdHelper

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Space
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings

import com.airbnb.lottie.LottieAnimationView
import com.midator.pulse.R
import com.tools.pay.PaySdk

import kotlinx.coroutines.launch

class HomeFragment : Fragment() {
    @JvmField
    var binding: HomeFragmentBinding? = null
    /**
     * Inflates without attaching to the container, because the fragment manager attaches the
     * returned root itself. It then checks that each required id exists, failing fast with the
     * id's resource name.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The inflated layout's root must be a ConstraintLayout, since the binding is later built
        // from it by cast.
        val view = inflater.inflate(R.layout.fragment_home_empty, container, false)
        // Looks up a required child view and fails with its resource name when it is missing
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val aiEntrance = requireChild<ImageView>(R.id.ai_entrance)
        // Views whose result is discarded are only checked for presence; a layout lacking any of
        // them throws here rather than later.
        requireChild<CardView>(R.id.app_icon)
        val diabetesContainer = requireChild<ConstraintLayout>(R.id.diabetes_container)
        requireChild<AppCompatTextView>(R.id.diabetes_subtitle)
        requireChild<AppCompatTextView>(R.id.diabetes_title)
        requireChild<LinearLayout>(R.id.get_pulse_report_container)
        // Included layouts are wrapped in their own generated bindings, so their inner views (such
        // as getPulseReport or loginText) are reached through these nested objects.
        val getPulseReportLayout = GetPulseReportBinding.bind(requireChild<View>(R.id.get_pulse_report_layout))
        val healthManage = VitalSignsBinding.bind(requireChild<View>(R.id.health_manage))
        requireChild<LinearLayout>(R.id.health_manage_container)
        val heartDiseaseContainer = requireChild<ConstraintLayout>(R.id.heart_disease_container)
        requireChild<AppCompatTextView>(R.id.heart_disease_subtitle)
        requireChild<AppCompatTextView>(R.id.heart_disease_title)
        val homeFloatLoginView = LoginDialogBinding.bind(requireChild<View>(R.id.home_float_login_view))
        val homeSetting = requireChild<ImageView>(R.id.home_setting)
        requireChild<TextView>(R.id.more_function_title)
        val onlineImg = requireChild<ImageView>(R.id.online_img)
        val patent = requireChild<LinearLayout>(R.id.patent)
        requireChild<ImageView>(R.id.patent_icon)
        requireChild<TextView>(R.id.patent_text)
        requireChild<ConstraintLayout>(R.id.popular_features_container)
        requireChild<TextView>(R.id.popular_features_title)
        requireChild<LinearLayout>(R.id.pulse_report_container)
        ReportProgressBinding.bind(requireChild<View>(R.id.pulse_report_progress))
        val scanFaceBg = requireChild<ImageView>(R.id.scan_face_bg)
        val scanFaceLottie = requireChild<LottieAnimationView>(R.id.scan_face_lottie)
        requireChild<TextView>(R.id.scan_face_tip_one)
        requireChild<TextView>(R.id.scan_face_tip_two)
        requireChild<ScrollView>(R.id.scroll_view)
        val space = requireChild<Space>(R.id.space)
        val spaceBottom = requireChild<Space>(R.id.space_bottom)
        val strokeContainer = requireChild<ConstraintLayout>(R.id.stroke_container)
        requireChild<AppCompatTextView>(R.id.stroke_subtitle)
        requireChild<AppCompatTextView>(R.id.stroke_title)
        requireChild<AppCompatTextView>(R.id.title)
        requireChild<ConstraintLayout>(R.id.title_bar)

        // A root of any other type would throw ClassCastException here.
        val root = view as ConstraintLayout
        binding = HomeFragmentBinding(root,
            aiEntrance, diabetesContainer, getPulseReportLayout, healthManage, heartDiseaseContainer,
            homeFloatLoginView, homeSetting, onlineImg, patent, scanFaceBg, scanFaceLottie,
            space, spaceBottom, strokeContainer)
        return root
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the reference lets the destroyed view hierarchy be collected; any later call
        // that uses binding!!, such as refreshVipBanner, would throw NullPointerException.
        binding = null
    }
    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, not just the first display, so repository data
        // is reloaded each time the screen is shown.
        PulseRepository.getInstance().refresh()
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The isMeasured parameter is always sent as the string "false".
        Analytics.logEvent("event_home_page_show",
            mapOf("isMeasured" to false.toString()))
        // Glide.with(this) binds the image request to this fragment's lifecycle.
        val request = com.bumptech.glide.Glide.with(this).load(R.drawable.ic_home_scan_face_bg)
        request.into(binding!!.scanFaceBg)
        // The two literals differ, so the comparison is always true and the AI entrance is made
        // visible.
        binding!!.aiEntrance.visibility = if ("common" != "huawei") View.VISIBLE else View.GONE
        refreshVipBanner()
        refreshOnlineImage()
        // Observing with viewLifecycleOwner removes each observer when the view is destroyed, so
        // the updaters never run while binding is null; each observer receives this fragment and
        // its own index.
        HomeLiveDataHolder.insetTop.observe(
            viewLifecycleOwner, FunctionObserver(2, HomeValueUpdater(this, 0)))
        HomeLiveDataHolder.insetBottom.observe(
            viewLifecycleOwner, FunctionObserver(2, HomeValueUpdater(this, 1)))
        // The coroutine runs in the view's lifecycle scope and is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch { LifecycleStateCollector(this@HomeFragment, this@HomeFragment) }
        PulseRepository.getInstance().loginTipVisible.observe(viewLifecycleOwner,
            FunctionObserver(2, HomeValueUpdater(this, 2)))
        PulseRepository.getInstance().state.observe(viewLifecycleOwner,
            FunctionObserver(2, HomeValueUpdater(this, 3)))
        PulseRepository.getInstance().pulseResult.observe(viewLifecycleOwner,
            FunctionObserver(2, HomeValueUpdater(this, 4)))
        PulseRepository.getInstance().totalRiskValue.observe(viewLifecycleOwner,
            FunctionObserver(2, HomeValueUpdater(this, 5)))
        PulseRepository.getInstance().totalRiskLevel.observe(viewLifecycleOwner,
            FunctionObserver(2, HomeValueUpdater(this, 6)))
        // Each listener gets the fragment and a distinct index, so one listener class serves every
        // tappable view.
        binding!!.scanFaceLottie.setOnClickListener(HomeClickListener(this, 0))
        // 心血管疾病风险 容器
        binding!!.heartDiseaseContainer.setOnClickListener(HomeClickListener(this, 10))
        // 糖尿病和糖尿病前期 容器
        binding!!.diabetesContainer.setOnClickListener(HomeClickListener(this, 11))
        // 中风风险 容器
        binding!!.strokeContainer.setOnClickListener(HomeClickListener(this, 12))
        binding!!.homeSetting.setOnClickListener(HomeClickListener(this, 13))
        binding!!.aiEntrance.setOnClickListener(HomeClickListener(this, 1))
        binding!!.onlineImg.setOnClickListener(HomeClickListener(this, 2))
        binding!!.patent.setOnClickListener(HomeClickListener(this, 3))
        binding!!.getPulseReportLayout.getPulseReport.setOnClickListener(HomeClickListener(this, 4))

        binding!!.homeFloatLoginView.loginText.setOnClickListener(HomeClickListener(this, 5))
        // Unlike the other listeners, the close button's listener is built without a reference to
        // this fragment.
        binding!!.homeFloatLoginView.closeButton.setOnClickListener(ActionClickListener(6))

        (binding!!.healthManage.bloodPressureEntrance as ConstraintLayout).setOnClickListener(HomeClickListener(this, 6))
        (binding!!.healthManage.bloodSugarEntrance as ConstraintLayout).setOnClickListener(HomeClickListener(this, 7))
        (binding!!.healthManage.bloodOxygenEntrance as ConstraintLayout).setOnClickListener(HomeClickListener(this, 8))
        (binding!!.healthManage.heartRateEntrance as ConstraintLayout).setOnClickListener(HomeClickListener(this, 9))
    }

    fun refreshVipBanner() {
        // All three conditions must hold; a loginTipVisible value that is still null counts as
        // false. For example, a VIP user who is not logged in, with the value null, gets GONE.
        val isShow = PaySdk.isVip() && !AppConfig.isLoggedIn() &&
                PulseRepository.getInstance().loginTipVisible.value == true
        binding!!.homeFloatLoginView.root.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    fun openPurchase() {
        // requireActivity throws IllegalStateException if the fragment is not attached, so this
        // must be called only while it is.
        val activity = requireActivity()
        DeviceIdHelper.startPurchase(activity, false)
    }

    fun refreshOnlineImage() {
        // The online image shows only for VIP users and is refreshed once in onViewCreated, so a
        // later VIP change needs another call.
        binding!!.onlineImg.visibility = if (PaySdk.isVip()) View.VISIBLE else View.GONE
    }
}
