/*
 * Sets up a guide screen whose only state is its binding. onCreateView checks that each required
 * child of the layout exists and packs the ones it keeps into an ExerciseAreaBinding.
 * onViewCreated then observes the top inset through an ObserverAdapter wrapping a
 * ViewUpdateCallback, and loads the guide logo with Glide. It also gives four views click handlers
 * that differ only by index.
 */
package com.midator.pulse.feature.measure.back.ui.fragment

import ai.dordevik.anurasdk.output.callbacks3.ViewUpdateCallback
import ai.dordevik.anurasdk.output.camera2.ViewUtils
import ai.dordevik.anurasdk.output.home.HomeLiveDataHolder
import ai.dordevik.anurasdk.output.layout.ExerciseAreaBinding
import ai.dordevik.anurasdk.output.selftest2.ObserverAdapter
import ai.dordevik.anurasdk.output.pulse.PulseGuideClickHandler

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings

import com.bumptech.glide.Glide
import com.midator.pulse.PulseApplication
import com.midator.pulse.R

class MeasurePulseGuideFragment : Fragment() {

    /**
     * Assigned only at the end of a successful onCreateView; onViewCreated reads it without a
     * check, so a failed inflate never reaches it.
     */
    lateinit var binding: ExerciseAreaBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Lookups run in a fixed order, so a layout missing several views reports only the
        // earliest one in this chain.
        val view = inflater.inflate(R.layout.fragment_measure_pulse_guide, container, false)
        // Look up every required child; the id of the first missing one is reported
        var id = R.id.back
        val back = ViewBindings.findChildViewById<ImageView>(view, id)
        if (back != null) {
            id = R.id.ins
            val ins = ViewBindings.findChildViewById<ImageView>(view, id)
            if (ins != null) {
                id = R.id.measure_continue
                val measureContinue = ViewBindings.findChildViewById<TextView>(view, id)
                if (measureContinue != null) {
                    id = R.id.measure_how
                    val measureHow = ViewBindings.findChildViewById<TextView>(view, id)
                    if (measureHow != null) {
                        id = R.id.measure_logo
                        val measureLogo = ViewBindings.findChildViewById<ImageView>(view, id)
                        if (measureLogo != null) {
                            id = R.id.measure_tips
                            // measure_tips and title are required but only checked, and neither is
                            // passed to the binding.
                            if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                                id = R.id.space
                                val space = ViewBindings.findChildViewById<Space>(view, id)
                                if (space != null) {
                                    id = R.id.title
                                    if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                                        // This cast assumes the inflated root is a
                                        // ConstraintLayout and throws ClassCastException for any
                                        // other root type.
                                        val root = view as ConstraintLayout
                                        binding = ExerciseAreaBinding(
                                            root, back, ins, measureContinue, measureHow, measureLogo, space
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
        // id is left at the lookup that returned null; when only space is missing, for example, id
        // is R.id.space and the message carries its resource name.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The inset observer below is bound to viewLifecycleOwner, so it stops delivering when the
        // view is destroyed and is added again with each new view.
        super.onViewCreated(view, savedInstanceState)
        //close
        HomeLiveDataHolder.insetTop.observe(
            viewLifecycleOwner,
            ObserverAdapter(ViewUpdateCallback(13, this), 0.toByte(), 0.toByte())
        )
        // The image load is bound to this fragment through Glide.with(this), so Glide pauses and
        // clears it along with the fragment.
        Glide.with(this).load(R.drawable.pluse_measure_guide_logo)
            .into(binding.areaRecycler as ImageView)
        // Each control below gets a PulseGuideClickHandler with its own index: 0 back, 1 ins, 3
        // measureContinue (starts measuring), 2 measureHow (the how-it-works sheet).
        ViewUtils.applyRtlMirror(binding.videoPlayBtn as ImageView, PulseApplication.isRtl)
        (binding.videoPlayBtn as ImageView).setOnClickListener(PulseGuideClickHandler(this, 0))
        (binding.areaPlayBtn as ImageView).setOnClickListener(PulseGuideClickHandler(this, 1))
        (binding.videoSrc as TextView).setOnClickListener(PulseGuideClickHandler(this, 3))
        (binding.areaSrc as TextView).setOnClickListener(PulseGuideClickHandler(this, 2))
    }
}
