/*
 * Fills the measurement result screen from the last pulse in the shared activity view model. It
 * shows the raw value, a zone title and description, and an arc position, all derived from one
 * ratio of the pulse to a fixed divisor. onCreateView checks every required child view before
 * building the binding. onViewCreated then fills the binding, observes HomeLiveDataHolder.insetTop
 * for the view's lifetime, installs click listeners and loads the heart image with Glide. When
 * lastPulse is null, only the text and arc updates are skipped.
 */
package com.midator.pulse.feature.measure.back.ui.fragment

import ai.dordevik.anurasdk.output.collectors.PulseCameraViewModel
import ai.dordevik.anurasdk.output.home.HomeLiveDataHolder
import ai.dordevik.anurasdk.output.layout.MeasureBinding
import ai.dordevik.anurasdk.output.callbacks3.ViewUpdateCallback
import ai.dordevik.anurasdk.output.pulse.ViewClickListener
import ai.dordevik.anurasdk.output.selftest2.ObserverAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.Glide
import com.midator.pulse.R
import com.midator.pulse.feature.measure.back.ui.view.ArcProgressBar
import kotlin.math.ceil
import kotlin.math.min

class MeasureFinishFragment : Fragment() {
    private val viewModel: PulseCameraViewModel by activityViewModels()
    /**
     * Because it is lateinit, reading it before onCreateView throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: MeasureBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_measure_finish, container, false)
        // Every required child view must be present before the binding is created
        var id = R.id.back
        val back = ViewBindings.findChildViewById<ImageView>(view, id)
        if (back != null) {
            id = R.id.confirm
            val confirm = ViewBindings.findChildViewById<TextView>(view, id)
            if (confirm != null) {
                id = R.id.heart_table
                val heartTable = ViewBindings.findChildViewById<ArcProgressBar>(view, id)
                if (heartTable != null) {
                    id = R.id.measure_warning
                    if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                        id = R.id.pulse_icon
                        val pulseIcon = ViewBindings.findChildViewById<ImageView>(view, id)
                        if (pulseIcon != null) {
                            id = R.id.pulse_num
                            val pulseNum = ViewBindings.findChildViewById<TextView>(view, id)
                            if (pulseNum != null) {
                                id = R.id.pulse_status
                                val pulseStatus = ViewBindings.findChildViewById<TextView>(view, id)
                                if (pulseStatus != null) {
                                    id = R.id.pulse_tips
                                    val pulseTips = ViewBindings.findChildViewById<TextView>(view, id)
                                    if (pulseTips != null) {
                                        id = R.id.pulse_unit
                                        if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                                            id = R.id.status_group_1
                                            if (ViewBindings.findChildViewById<LinearLayout>(view, id) != null) {
                                                id = R.id.status_group_2
                                                if (ViewBindings.findChildViewById<LinearLayout>(view, id) != null) {
                                                    id = R.id.status_title
                                                    if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                                                        val root = view as ConstraintLayout
                                                        binding = MeasureBinding(
                                                            root, back, confirm, heartTable,
                                                            pulseIcon, pulseNum, pulseStatus, pulseTips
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
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.lastPulse?.also { pulse ->
            val p = pulse.pulse
            (binding.description as TextView).text = "$p"
            // Every input is a constant, so this always evaluates to ceil(185.25) = 186.
            val i = ceil(205.8 - 30 * 0.685).toInt()
            // The cap keeps the ratio below 1: a pulse of 93 gives 0.5, a pulse of 150 gives about
            // 0.806, and 185 or more gives 0.99.
            val f = min(p.toFloat() / i, 0.99f)
            (binding.wrapper as TextView).text = when {
                // Each band includes its lower bound: 93 (f = 0.5) fails f < 0.5 and lands in
                // warm-up, 150 lands in anaerobic, and any f of 0.9 or above shows the limit text.
                f < 0.5 -> getString(R.string.pulse_status_resting_content)
                f < 0.6 -> getString(R.string.pulse_status_warm_up_content)
                f < 0.7 -> getString(R.string.pulse_status_fat_burning_content)
                f < 0.8 -> getString(R.string.pulse_status_glycogen_content)
                f < 0.9 -> getString(R.string.pulse_status_anaerobic_content)
                else -> getString(R.string.pulse_status_limit_content)
            }
            (binding.detailView as TextView).text = when {
                // Uses the same thresholds as the description above; both blocks must change
                // together so the title and the content name the same zone.
                f < 0.5 -> getString(R.string.pulse_status_resting)
                f < 0.6 -> getString(R.string.pulse_status_warm_up)
                f < 0.7 -> getString(R.string.pulse_status_fat_burning)
                f < 0.8 -> getString(R.string.pulse_status_glycogen)
                f < 0.9 -> getString(R.string.pulse_status_anaerobic)
                else -> getString(R.string.pulse_status_limit)
            }

            // Maps the ratio onto the arc as (f - 0.4) * 1000: 0.5 gives 100, the 0.99 cap gives
            // 590, and any pulse below about 74.4 gives a negative value.
            val f2 = (f - 0.4f) * 1000f
            (binding.user as ArcProgressBar).setProgress(f2)
        }

        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so a
        // recreated view does not pile up duplicate observers.
        HomeLiveDataHolder.insetTop.observe(
            this.viewLifecycleOwner,
            ObserverAdapter(ViewUpdateCallback(12, this), 0, false)
        )

        (binding.avatar as ImageView).setOnClickListener(ViewClickListener(this, 0))

        // Both click listeners use the same class and differ only in the integer passed along with
        // this fragment.
        binding.name.setOnClickListener(ViewClickListener(this, 1))

        // Glide.with(this) ties the load to this fragment's lifecycle, pausing it when the
        // fragment stops and clearing it when the fragment is destroyed.
        Glide.with(this)
            .load(R.drawable.ic_measure_heart)
            .into(binding.content as ImageView)
    }
}
