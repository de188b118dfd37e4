/*
 * Shows a blood-pressure history screen: onCreateView inflates the layout, checks that its
 * required child views exist and stores a binding; onViewCreated wires the back button and a
 * vertical list, then observes a top-inset value and the view model's blood-pressure readings for
 * the view's lifetime. onDestroyView detaches the list adapter and clears the binding, so
 * onViewCreated's !! uses assume they run between those two calls.
 */
package com.midator.pulse.feature.measure.capture.ui.fragment

import ai.dordevik.anurasdk.output.bloodocr.BloodPressureHistoryObserver as n
import ai.dordevik.anurasdk.output.bloodpressure2.BloodPressureHistoryAdapter as c
import ai.dordevik.anurasdk.output.startup.AppInitializer
import ai.dordevik.anurasdk.output.camera2.ViewUtils
import ai.dordevik.anurasdk.output.layout.BloodPressureHistoryBinding as l
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Space
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.midator.pulse.PulseApplication
import com.midator.pulse.R

class BloodPressureHistoryFragment : Fragment() {

    /**
     * Non-null only from onCreateView until onDestroyView clears it.
     */
    var binding: l? = null
    /**
     * Lazy, so one c instance serves every view this fragment creates.
     */
    val historyAdapter = lazy { c() }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        val view = inflater.inflate(R.layout.fragment_capture_blood_pressure_history, container, false)
        // Each required child is looked up in turn; the id of the first missing one is reported
        var id = R.id.back
        val back = ViewBindings.findChildViewById<ImageView>(view, id)
        if (back != null) {
            id = R.id.recyclerView
            val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, id)
            if (recyclerView != null) {
                id = R.id.space
                val space = ViewBindings.findChildViewById<Space>(view, id)
                if (space != null) {
                    id = R.id.title_container
                    if (ViewBindings.findChildViewById<ConstraintLayout>(view, id) != null) {
                        // Assumes the layout root is a ConstraintLayout, or this cast throws.
                        val root = view as ConstraintLayout
                        binding = l(root, back, recyclerView, space, 2)
                        return root
                    }
                }
            }
        }
        // Reached only after a failed lookup, so id still names that view; with no recyclerView,
        // the message reports R.id.recyclerView.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter lives as long as the fragment, so it is detached from the RecyclerView being
        // destroyed.
        binding!!.recyclerView.adapter = null
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tied to viewLifecycleOwner, so updates stop once the view is destroyed.
        ai.dordevik.anurasdk.output.home.HomeLiveDataHolder.insetTop.observe(viewLifecycleOwner) { n(this, 0)(it) }

        ViewUtils.applyRtlMirror(binding!!.imageView, PulseApplication.isRtl)

        // Goes through the activity's back dispatcher, so registered back callbacks run as for
        // system back.
        binding!!.imageView.setOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }

        binding!!.recyclerView.run {
            adapter = historyAdapter.value
            layoutManager = LinearLayoutManager(requireContext())
            addItemDecoration(ai.dordevik.anurasdk.output.decoration.SpacingItemDecoration(16))
        }

        val application = PulseApplication.instance
        // Each emitted value goes to a new n built with 1, where the inset observer passes 0.
        AppInitializer.getPulseViewModel().bloodPressures.observe(viewLifecycleOwner) { n(this, 1)(it) }

    }

}
