/*
 * Builds the glucose history list. onCreateView inflates fragment_capture_blood_sugar_history and
 * binds its views by hand, and onViewCreated wires them. There, two LiveData sources feed
 * BloodSugarHistoryListObserver: kind 0 gets the inset and kind 1 gets the readings. onDestroyView
 * detaches the adapter and drops the binding, so binding is non-null only between those calls.
 */
package com.midator.pulse.feature.measure.capture.ui.fragment

import ai.dordevik.anurasdk.output.bloodocr.BloodSugarHistoryListObserver
import ai.dordevik.anurasdk.output.home.HomeLiveDataHolder
import ai.dordevik.anurasdk.output.startup.AppInitializer
import ai.dordevik.anurasdk.output.vitals.BloodSugarAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Space
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.midator.pulse.R

/**
 * Every glucose reading, newest first: the app-wide list that BloodSugarHistoryActivity refreshes
 * (AppInitializer.getPulseViewModel().bloodSugars), shown with BloodSugarAdapter.
 */
class BloodSugarHistoryFragment : Fragment() {
    /** The views of fragment_capture_blood_sugar_history the screen uses. */
    class Binding(val root: View, val spacer: Space, val back: ImageView, val list: RecyclerView)

    /**
     * onViewCreated and onDestroyView use this with !!, so both rely on onCreateView having set it
     * first.
     */
    var binding: Binding? = null
    /**
     * Lazy, so the adapter is built on first use in onViewCreated. It is then kept for the
     * fragment's life, across view rebuilds.
     */
    val adapter = lazy { BloodSugarAdapter() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_capture_blood_sugar_history, container, false)
        binding = Binding(root, root.findViewById(R.id.spacer), root.findViewById(R.id.back), root.findViewById(R.id.history_list))
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val b = binding!!
        b.back.setOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
        b.list.layoutManager = LinearLayoutManager(requireContext())
        b.list.adapter = adapter.value
        // Each emission builds a new BloodSugarHistoryListObserver with kind 0 and this fragment,
        // then calls it with the value.
        HomeLiveDataHolder.insetTop.observe(viewLifecycleOwner) { BloodSugarHistoryListObserver(0, this)(it) }
        // Observing with viewLifecycleOwner stops the kind 1 updates once the view is destroyed,
        // even though the list is shared app-wide.
        AppInitializer.getPulseViewModel().bloodSugars.observe(viewLifecycleOwner) { BloodSugarHistoryListObserver(1, this)(it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching cuts the list's link to the adapter, which stays alive in the fragment after
        // the view is gone.
        binding!!.list.adapter = null
        binding = null
    }
}
