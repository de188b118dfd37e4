/*
 * Runs the blood-oxygen measuring screen. onCreateView creates the permission explanation dialog,
 * checks that every required child view exists and builds the binding. onViewCreated then starts
 * the camera preview through the activity-scoped view model when CAMERA is already granted, or
 * else shows the dialog and requests permissions through PermissionX. It also observes insetTop,
 * spo2Text and state with the view lifecycle and attaches two click listeners. A 20000-unit
 * progress animation on binding.g is created lazily and exposed as timer.
 */
package com.midator.pulse.feature.bloodoxygen.ui.fragment

import ai.dordevik.anurasdk.output.trainvideo.FunctionObserver as h
import ai.dordevik.anurasdk.output.bloodoxygen.MeasureStateCallback as d
import ai.dordevik.anurasdk.output.bloodoxygen.CameraPermissionCallback as f
import ai.dordevik.anurasdk.output.measurement2.CameraController2 as c
import com.permissionx.guolindev.PermissionX as P6
import ai.dordevik.anurasdk.output.camera2.Analytics
import ai.dordevik.anurasdk.output.layout.BloodOxygenMeasureBinding as g
import ai.dordevik.anurasdk.output.dialog4.PermissionExplainDialog as u

import android.Manifest.permission.CAMERA
import android.animation.ObjectAnimator
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBindings

import com.bumptech.glide.Glide
import com.midator.pulse.R
import com.midator.pulse.feature.diet.camera.ui.activity.CameraActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.progressindicator.CircularProgressIndicator

class BloodOxygenMeasureFragment: Fragment()  {
    /**
     * Scoped to the activity, so fragments hosted by the same activity share one instance.
     */
    val viewModel by activityViewModels<c>()

    /**
     * Built on first access, which must come after onCreateView because binding is lateinit; later
     * accesses reuse the same animator. It animates progress from 0 to 20000 over 20000 ms, which
     * matches the max of 20000 set on binding.g in onViewCreated, so a completed run fills the
     * indicator.
     */
    val progressAnimator by lazy {
        ObjectAnimator.ofInt(binding.g, "progress", 0, 20000).apply {
            duration = 20000L // Set the duration of the animation
        }
    }

    /** The measuring timer under the name the retry sheet (listeners/ClickHandler 1) cancels it by. */
    val timer get() = progressAnimator

    lateinit var binding: g
    var bottomSheetDialog: BottomSheetDialog? = null
    /**
     * Created anew in each onCreateView and shown only when the camera permission is missing.
     */
    lateinit var permissionExpDialog: u

    /**
     * Hides binding.i, puts the guide tip text in binding.h and loads the guide GIF into
     * binding.f; Glide.with(this) ties that load to this fragment's lifecycle.
     */
    fun showGuide() {
        (binding.i as ConstraintLayout).visibility = View.GONE
        (binding.h as AppCompatTextView).text = getString(R.string.blood_oxygen_measure_guide_tips)
        Glide.with(this).asGif().load(R.drawable.pluse_measure_guide_logo).into(binding.f as ImageView)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Created before inflation so it already exists when onViewCreated may show it.
        permissionExpDialog = u(requireActivity())
        val view = inflater.inflate(R.layout.fragment_blood_oxygen_measure, container, false)
        // Each lookup sets id first, so a failed lookup leaves the missing view's ID for the
        // exception message.
        var id = R.id.back
        val back = ViewBindings.findChildViewById<ImageView>(view, id)
        if (back != null) {
            id = R.id.camera
            val camera = ViewBindings.findChildViewById<PreviewView>(view, id)
            if (camera != null) {
                id = R.id.iv_finger
                // iv_finger, measure_warning, page_title, spo2_icon and spo2_unit need only exist;
                // they are not passed to the binding.
                if (ViewBindings.findChildViewById<ImageView>(view, id) != null) {
                    id = R.id.manual_add
                    val manualAdd = ViewBindings.findChildViewById<ConstraintLayout>(view, id)
                    if (manualAdd != null) {
                        id = R.id.measure_logo
                        val measureLogo = ViewBindings.findChildViewById<ImageView>(view, id)
                        if (measureLogo != null) {
                            id = R.id.measure_progress
                            val measureProgress = ViewBindings.findChildViewById<CircularProgressIndicator>(view, id)
                            if (measureProgress != null) {
                                id = R.id.measure_tips
                                val measureTips = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                                if (measureTips != null) {
                                    id = R.id.measure_warning
                                    if (ViewBindings.findChildViewById<AppCompatTextView>(view, id) != null) {
                                        id = R.id.page_title
                                        if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                                            id = R.id.spo2_icon
                                            if (ViewBindings.findChildViewById<ImageView>(view, id) != null) {
                                                id = R.id.spo2_layout
                                                val spo2Layout = ViewBindings.findChildViewById<ConstraintLayout>(view, id)
                                                if (spo2Layout != null) {
                                                    id = R.id.spo2_num
                                                    val spo2Num = ViewBindings.findChildViewById<TextView>(view, id)
                                                    if (spo2Num != null) {
                                                        id = R.id.spo2_unit
                                                        if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                                                            val root = view as ConstraintLayout
                                                            // Reached only when all thirteen lookups succeed.
                                                            binding = g(
                                                                root, back, camera, manualAdd, measureLogo,
                                                                measureProgress, measureTips, spo2Layout, spo2Num, 4
                                                            )
                                                            return root
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Logged on every view creation.
        Analytics.logEvent("event_bo_measure_page_show", null)

        // Each observer pairs this fragment with its own index: 0 for insetTop, 1 for spo2Text and
        // 2 for state, all tied to the view lifecycle.
        ai.dordevik.anurasdk.output.home.HomeLiveDataHolder.insetTop.observe(viewLifecycleOwner, h(3, d(this, 0)))

        // When CAMERA is granted, the preview's surface provider goes straight to startCamera,
        // with no dialog and no request.
        if (ContextCompat.checkSelfPermission(requireContext(), CAMERA) == PackageManager.PERMISSION_GRANTED) {
            viewModel.startCamera(requireActivity(), (binding.d as PreviewView).surfaceProvider)
        } else {
            // request permission
            permissionExpDialog.showTitleAndContent(
                getString(R.string.permission_camera_exp_title),
                getString(R.string.permission_camera_exp_pulse_content)
            )

            // Asks for every permission in CameraActivity.PERMISSIONS, though the check
            // above looks only at CAMERA. Each callback slot gets its own instance bound to this
            // fragment.
            val request = P6.init(this).permissions(*CameraActivity.PERMISSIONS)
            request.explainReasonCallback = f(this)
            request.forwardToSettingsCallback = f(this)
            request.request(f(this))
        }

        (binding.g as CircularProgressIndicator).max = 20000
        // LiveData delivers its latest value once the view lifecycle is started, so these
        // callbacks run after the indicator's max is already 20000.
        viewModel.spo2Text.observe(viewLifecycleOwner, h(3, d(this, 1)))

        viewModel.state.observe(viewLifecycleOwner, h(3, d(this, 2)))

        (binding.c_3 as ImageView).setOnClickListener(ai.dordevik.anurasdk.output.bloodoxygen.BloodOxygenClickListener(this, 0))
        (binding.e as ConstraintLayout).setOnClickListener(ai.dordevik.anurasdk.output.bloodoxygen.BloodOxygenClickListener(this, 1))
    }
}
