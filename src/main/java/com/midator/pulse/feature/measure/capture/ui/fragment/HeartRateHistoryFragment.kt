package com.midator.pulse.feature.measure.capture.ui.fragment

import ai.dordevik.anurasdk.output.dao.PulseQuery
import ai.dordevik.anurasdk.output.home.HomeLiveDataHolder
import ai.dordevik.anurasdk.output.vitals.PulseAdapter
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
import com.midator.pulse.db.model.Pulse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Every fingertip pulse measurement (table `pulse`) with its heart-rate status, shown with
 * PulseAdapter; back leaves the screen.
 */
class HeartRateHistoryFragment : Fragment() {
    val adapter = PulseAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_heart_rate_history, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val spacer = view.findViewById<Space>(R.id.spacer)
        HomeLiveDataHolder.insetTop.observe(viewLifecycleOwner) { spacer.layoutParams = spacer.layoutParams.apply { height = it } }
        view.findViewById<ImageView>(R.id.back).setOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
        view.findViewById<RecyclerView>(R.id.history_list).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@HeartRateHistoryFragment.adapter
        }
        viewLifecycleOwner.lifecycleScope.launch {
            @Suppress("UNCHECKED_CAST")
            val pulses = withContext(Dispatchers.IO) { PulseQuery()(this) as List<Pulse> }
            adapter.replaceItems(pulses)
        }
    }
}
