/*
 * Shows the about screen from activity_about_us. onCreate checks every expected child view, packs
 * the root and the interactive views into an AboutUsBinding, and sets the content. It then passes
 * eight views with PulseApplication.isRtl to J4.a and wires the click listeners. The rows open
 * DisclaimersActivity or PrivacyAgreementActivity entry points. The counter field is shared by two
 * tap listeners, so taps on either view add to the same count. The binding must be assigned before
 * any listener is set, since each listener reads it through binding!!.
 */
package com.midator.pulse.feature.settings.ui.activity

import ai.dordevik.anurasdk.output.base.EdgeToEdgeActivity
import ai.dordevik.anurasdk.output.camera2.ViewUtils
import ai.dordevik.anurasdk.output.settings.AboutUsClickListener

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ToastUtils
import com.midator.pulse.PulseApplication
import com.midator.pulse.R

class AboutUsActivity : EdgeToEdgeActivity() {
    var binding: ai.dordevik.anurasdk.output.W4.AboutUsBinding? = null

    /**
     * Tap count that starts at zero and goes back to zero whenever either tap listener reaches
     * five. Both listeners add one per tap and reset at five, so the count never exceeds five.
     */
    var counter = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_about_us, null, false)

        // Looks up a required child view and fails with its resource name when it is missing
        fun <T : View> requireView(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Lookups whose result is dropped only confirm that the view is present. A missing ID
        // throws a NullPointerException naming the resource before the screen is shown.
        requireView<CardView>(R.id.about_us_app_img)
        requireView<TextView>(R.id.about_us_app_name)
        val versionName = requireView<TextView>(R.id.about_us_app_version_name)
        val back = requireView<ImageView>(R.id.about_us_back)
        val disclaimersContainer = requireView<ConstraintLayout>(R.id.about_us_disclaimers_container)
        val disclaimersNext = requireView<ImageView>(R.id.about_us_disclaimers_next)
        requireView<TextView>(R.id.about_us_disclaimers_title)
        val experiencePlanContainer = requireView<ConstraintLayout>(R.id.about_us_experience_plan_container)
        val experiencePlanNext = requireView<ImageView>(R.id.about_us_experience_plan_next)
        requireView<TextView>(R.id.about_us_experience_plan_title)
        val icp = requireView<TextView>(R.id.about_us_icp)
        val personalInfoListContainer = requireView<ConstraintLayout>(R.id.about_us_personal_info_list_container)
        val personalInfoListNext = requireView<ImageView>(R.id.about_us_personal_info_list_next)
        requireView<TextView>(R.id.about_us_personal_info_list_title)
        val privacyAgreementContainer = requireView<ConstraintLayout>(R.id.about_us_privacy_agreement_container)
        val privacyAgreementNext = requireView<ImageView>(R.id.about_us_privacy_agreement_next)
        requireView<TextView>(R.id.about_us_privacy_agreement_title)
        val thirdPartSharedInfoListContainer =
            requireView<ConstraintLayout>(R.id.about_us_third_part_shared_info_list_container)
        val thirdPartSharedInfoListNext = requireView<ImageView>(R.id.about_us_third_part_shared_info_list_next)
        requireView<TextView>(R.id.about_us_third_part_shared_info_list_title)
        requireView<TextView>(R.id.about_us_title)
        val userAgreementContainer = requireView<ConstraintLayout>(R.id.about_us_user_agreement_container)
        val userAgreementNext = requireView<ImageView>(R.id.about_us_user_agreement_next)
        requireView<TextView>(R.id.about_us_user_agreement_title)
        val aiAlgorithmContainer = requireView<ConstraintLayout>(R.id.ai_algorithm_container)
        val aiAlgorithmNext = requireView<ImageView>(R.id.ai_algorithm_next)
        requireView<TextView>(R.id.ai_algorithm_title)
        val statusBar = requireView<View>(R.id.v_status_bar)
        // The cast assumes the layout's top element is a ConstraintLayout, and throws otherwise.
        val root = view as ConstraintLayout
        // These arguments are positional, so their order must match what the AboutUsBinding constructor
        // expects for each parameter.
        binding = ai.dordevik.anurasdk.output.W4.AboutUsBinding(
            root,
            versionName, back, disclaimersContainer, disclaimersNext, experiencePlanContainer,
            experiencePlanNext, icp, personalInfoListContainer, personalInfoListNext, privacyAgreementContainer,
            privacyAgreementNext, thirdPartSharedInfoListContainer, thirdPartSharedInfoListNext, userAgreementContainer,
            userAgreementNext, aiAlgorithmContainer, aiAlgorithmNext, statusBar
        )

        setContentView(root)
        // b is passed as it is, while the other seven fields are cast to ImageView first. Each
        // cast throws if that field holds a different view type.
        ViewUtils.applyRtlMirror(binding!!.b, PulseApplication.isRtl)
        ViewUtils.applyRtlMirror(binding!!.s as ImageView, PulseApplication.isRtl)
        ViewUtils.applyRtlMirror(binding!!.q as ImageView, PulseApplication.isRtl)
        ViewUtils.applyRtlMirror(binding!!.k as ImageView, PulseApplication.isRtl)
        ViewUtils.applyRtlMirror(binding!!.t as ImageView, PulseApplication.isRtl)
        ViewUtils.applyRtlMirror(binding!!.r as ImageView, PulseApplication.isRtl)
        ViewUtils.applyRtlMirror(binding!!.l as ImageView, PulseApplication.isRtl)
        ViewUtils.applyRtlMirror(binding!!.f as ImageView, PulseApplication.isRtl)

        binding!!.d.text = AppUtils.getAppVersionName()
        ai.dordevik.anurasdk.output.home.HomeLiveDataHolder.insetTop.observe(this) {
        }
        ai.dordevik.anurasdk.output.home.HomeLiveDataHolder.insetBottom.observe(this) {
        }

        binding!!.b.setOnClickListener {
            finish()
        }
        (binding!!.n as ConstraintLayout).setOnClickListener {
            // Starts DisclaimersActivity on top of this one. This screen stays on the back stack
            // and shows again when that screen finishes.
            startActivity(Intent(this, DisclaimersActivity::class.java))
        }
        (binding!!.i as ConstraintLayout).setOnClickListener {
            startActivity(Intent(this, AIAlgorithmActivity::class.java))
        }
        binding!!.g.setOnClickListener {
        }
        // Every fifth counted tap shows a long toast. For example, taps take counter through 1, 2,
        // 3, 4 to 5, which resets it to 0 and shows the message. Taps counted by the e listener
        // also count here, so with counter already at 3, two taps on d are enough.
        binding!!.d.setOnClickListener {
            counter++
            if (counter == 5) {
                counter = 0
                ToastUtils.showLong("online")
            }
        }
        (binding!!.j as ConstraintLayout).setOnClickListener(AboutUsClickListener(this, 5))
        (binding!!.c as ConstraintLayout).setOnClickListener(AboutUsClickListener(this, 0))
        (binding!!.o as ConstraintLayout).setOnClickListener {
            // Hands this activity to PrivacyAgreementActivity.clickPrivacyIntentAboutUs as the
            // context for whatever it opens.
            PrivacyAgreementActivity.clickPrivacyIntentAboutUs(this)
        }
        (binding!!.h as ConstraintLayout).setOnClickListener {
            startActivity(Intent(this, ExperiencePlanActivity::class.java))
        }
        // Each tap logs the count before adding one. CommandActivity opens once counter reaches
        // five, or on every tap in a debug build. From 0, the fifth tap makes counter 5, which
        // resets it to 0 and opens the screen.
        binding!!.e.setOnClickListener {
            AppLog.check(true, "5 i=$counter")
            counter++
            if (counter >= 5 || AppUtils.isAppDebug()) {
                counter = 0
                CommandActivity.clickIntent(this)
            }
        }

        (binding!!.p as ConstraintLayout).setOnClickListener {
            // PrivacyUtil.isAgreePrivacyAgreement is read at tap time. That call picks which
            // PrivacyAgreementActivity entry point runs, so the result can differ between taps
            // without the activity being recreated.
            if (PrivacyUtil.isAgreePrivacyAgreement()) {
                PrivacyAgreementActivity.clickAboutUsIntent(this)
            } else {
                PrivacyAgreementActivity.clickMainOpenIntent(this)
            }
        }
    }
}
