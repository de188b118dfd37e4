/*
 * Runs a camera-based pulse measurement screen. onCreateView inflates the layout and packs its
 * required children into a MeasureBinding, and onViewCreated then wires that binding to the
 * activity-scoped PulseCameraViewModel. If the app already holds camera permission, the preview is
 * bound at once; otherwise an explanation dialog is shown and a PermissionX request starts. The
 * top inset, heart rate, state and progress LiveData are each observed through a
 * PulseFragmentObserver with its own index, all tied to the view lifecycle.
 */
package com.midator.pulse.feature.measure.back.ui.fragment

import com.permissionx.guolindev.PermissionX as PermissionHelper
import ai.dordevik.anurasdk.output.camera2.ViewUtils
import ai.dordevik.anurasdk.output.collectors.PulseCameraViewModel
import ai.dordevik.anurasdk.output.dialog4.PermissionExplainDialog
import ai.dordevik.anurasdk.output.home.HomeLiveDataHolder
import ai.dordevik.anurasdk.output.layout.MeasureBinding
import ai.dordevik.anurasdk.output.guide.ActionClickListener
import ai.dordevik.anurasdk.output.pulse.PulseCameraPermissionHandler
import ai.dordevik.anurasdk.output.pulse.PulseFragmentObserver
import ai.dordevik.anurasdk.output.trainvideo.FunctionObserver

import android.Manifest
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
import com.midator.pulse.PulseApplication
import com.midator.pulse.R
import com.google.android.material.progressindicator.CircularProgressIndicator

class MeasurePulseFragment : Fragment() {
    /**
     * Set only at the end of a successful onCreateView, and onViewCreated relies on that; reading
     * it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: MeasureBinding
    /**
     * Scoped to the hosting activity, so this instance is shared with that activity's other
     * fragments and outlives this fragment's view.
     */
    val viewModel: PulseCameraViewModel by activityViewModels()
    /**
     * Nullable, so onDestroyView cancels it only when one is set.
     */
    var animator: ObjectAnimator? = null
    lateinit var permissionExpDialog: PermissionExplainDialog

    /**
     * Puts the guide tip string into detailView and loads the guide logo into content;
     * Glide.with(this) ties the load to this fragment's lifecycle.
     */
    fun showGuide() {
        (binding.detailView as AppCompatTextView).text = resources.getString(R.string.pulse_measure_guide_tips)
        Glide.with(this).load(R.drawable.pluse_measure_guide_logo)
            .into(binding.content as ImageView)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        permissionExpDialog = PermissionExplainDialog(requireActivity())
        val view = inflater.inflate(R.layout.fragment_measure_pulse, container, false)
        // Look up every required child; the id of the first missing one is reported
        var id = R.id.back
        val back = ViewBindings.findChildViewById<ImageView>(view, id)
        if (back != null) {
            id = R.id.camera
            val camera = ViewBindings.findChildViewById<PreviewView>(view, id)
            if (camera != null) {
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
                            // measure_warning, pulse_layout and pulse_unit are only checked for
                            // presence and are not passed to the binding.
                            if (ViewBindings.findChildViewById<AppCompatTextView>(view, id) != null) {
                                id = R.id.pulse_icon
                                val pulseIcon = ViewBindings.findChildViewById<ImageView>(view, id)
                                if (pulseIcon != null) {
                                    id = R.id.pulse_layout
                                    if (ViewBindings.findChildViewById<ConstraintLayout>(view, id) != null) {
                                        id = R.id.pulse_num
                                        val pulseNum = ViewBindings.findChildViewById<TextView>(view, id)
                                        if (pulseNum != null) {
                                            id = R.id.pulse_unit
                                            if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                                                // The layout's root must be a ConstraintLayout, or
                                                // this cast throws ClassCastException.
                                                val root = view as ConstraintLayout
                                                binding = MeasureBinding(
                                                    root, back, camera, measureLogo, measureProgress,
                                                    measureTips, pulseIcon, pulseNum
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
        // Reached only when a lookup returned null, with id still set to that view; if camera is
        // absent, for example, the message carries the resource name of R.id.camera.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onDestroyView() {
        // Stops any running animation before the view is torn down, and clearing the field drops
        // the reference to it.
        animator?.cancel()
        animator = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //close
        HomeLiveDataHolder.insetTop.observe(viewLifecycleOwner, FunctionObserver(8, PulseFragmentObserver(this, 0)))
        //permission
        if (ContextCompat.checkSelfPermission(
                requireContext(), Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // With permission held, the preview's surface provider goes straight to the view model
            // along with the activity.
            viewModel.bindPreview(requireActivity(), (binding.user as PreviewView).surfaceProvider)
        } else {
            // The explanation is shown before the system prompt.
            permissionExpDialog.showTitleAndContent(
                getString(R.string.permission_camera_exp_title),
                getString(R.string.permission_camera_exp_pulse_content)
            )
            // Three separate PulseCameraPermissionHandler instances, each built with this
            // fragment, serve as the PermissionX rationale callback, the forward-to-settings
            // callback and the result callback.
            val request = PermissionHelper.init(this).permissions(Manifest.permission.CAMERA)
            request.explainReasonCallback = PulseCameraPermissionHandler(this)
            request.forwardToSettingsCallback = PulseCameraPermissionHandler(this)
            request.request(PulseCameraPermissionHandler(this))
        }

        ViewUtils.applyRtlMirror(binding.avatar as ImageView, PulseApplication.isRtl)
        //ring
        (binding.wrapper as CircularProgressIndicator).max = 1000
        // With the ring's max at 1000, a progress of 250 fills a quarter of it; the number text
        // shows "--" until something writes a reading.
        binding.name.text = "--"
        Glide.with(this).load(R.drawable.pluse_measure_heart)
            .into(binding.description as ImageView)
        // These observers are bound to viewLifecycleOwner, so they are removed when the view is
        // destroyed; indices 1, 2 and 3 mark heart rate, state and progress, as 0 marks the top
        // inset.
        viewModel.heartRate.observe(viewLifecycleOwner, FunctionObserver(8, PulseFragmentObserver(this, 1)))
        viewModel.state.observe(viewLifecycleOwner, FunctionObserver(8, PulseFragmentObserver(this, 2)))
        viewModel.progress.observe(viewLifecycleOwner, FunctionObserver(8, PulseFragmentObserver(this, 3)))

        (binding.avatar as ImageView).setOnClickListener(ActionClickListener(8, this))
    }
}
