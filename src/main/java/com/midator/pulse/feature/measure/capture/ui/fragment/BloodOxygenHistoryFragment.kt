/*
 * Loads all SpO2 readings each time the view is created. onViewCreated wires the spacer, the back
 * button and the list. It then launches a coroutine in the view's lifecycle scope, which runs
 * BloodOxygenQuery on the IO dispatcher. The result is put into the adapter back on the main
 * thread.
 */
package com.midator.pulse.feature.measure.capture.ui.fragment

import ai.dordevik.anurasdk.output.dao.BloodOxygenQuery
import ai.dordevik.anurasdk.output.home.HomeLiveDataHolder
import ai.dordevik.anurasdk.output.vitals.BloodOxygenAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Space
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.midator.pulse.R
import com.midator.pulse.db.model.BloodOxygen
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Every SpO2 reading, newest first (BloodOxygenAdapter rows); back leaves the screen.
 */
class BloodOxygenHistoryFragment : Fragment() {
    /**
     * As a field, the adapter outlives view rebuilds. Each load clears its items first, so rows
     * are not duplicated.
     */
    val adapter = BloodOxygenAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_blood_oxygen_history, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val spacer = view.findViewById<Space>(R.id.spacer)
        HomeLiveDataHolder.insetTop.observe(viewLifecycleOwner) { spacer.layoutParams = spacer.layoutParams.apply { height = it } }
        view.findViewById<ImageView>(R.id.back).setOnClickListener {
            // Routes through the dispatcher, so the screen leaves the same way as a system back
            // press, including any registered back callbacks.
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
        view.findViewById<RecyclerView>(R.id.history_list).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@BloodOxygenHistoryFragment.adapter
        }
        // The view's lifecycle scope cancels the load if the view is destroyed first, and the
        // result is then dropped.
        viewLifecycleOwner.lifecycleScope.launch {
            @Suppress("UNCHECKED_CAST")
            val readings = withContext(Dispatchers.IO) { BloodOxygenQuery()(this) as List<BloodOxygen> }
            adapter.items.clear()
            adapter.items.addAll(readings)
            adapter.notifyDataSetChanged()
        }
    }
}
