/*
 * Shows the blood-pressure history as a vertical list inside the history activity. onCreateView
 * inflates the layout and builds a binding by hand, throwing if a required view is absent.
 * onViewCreated then wires the back button, the recycler view and two observers. The list comes
 * from the view model shared with the host activity, so data loaded there reaches the adapter
 * through LiveData. The top spacer follows the inset height published in HomeLiveDataHolder.
 */
package com.midator.pulse.feature.bloodpressure.history.ui.fragment

import ai.dordevik.anurasdk.output.bloodpressure2.BloodPressureHistoryAdapter
import ai.dordevik.anurasdk.output.bloodpressure4.BloodPressureHistoryViewModel
import ai.dordevik.anurasdk.output.decoration.SpacingItemDecoration as SpaceItemDecoration
import ai.dordevik.anurasdk.output.home.HomeLiveDataHolder
import ai.dordevik.anurasdk.output.layout.BloodPressureHistoryBinding
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Space
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.midator.pulse.R

class BloodPressureHistoryFragment : Fragment() {

    /**
     * Set in onCreateView and dereferenced with !! afterwards, so every use here assumes the view
     * has already been created.
     */
    var binding: BloodPressureHistoryBinding? = null

    private val viewModel by activityViewModels<BloodPressureHistoryViewModel>()

    /**
     * Held by the fragment rather than by its view, so the same adapter instance is reattached if
     * the view is recreated.
     */
    val adapter by lazy { BloodPressureHistoryAdapter() }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_blood_pressure_history, container, false)
        // Each required view is looked up in turn; the first missing one fails the bind.
        var id = R.id.back
        // id always holds the last ID tried, so when a lookup returns null the exception below
        // names that view; if recyclerView is missing, the message reports R.id.recyclerView.
        val newBinding = run {
            val back = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run null
            id = R.id.recyclerView
            val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, id) ?: return@run null
            id = R.id.space
            val space = ViewBindings.findChildViewById<Space>(view, id) ?: return@run null
            id = R.id.title_container
            // title_container is only checked for presence and is not passed to the binding.
            ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@run null
            BloodPressureHistoryBinding(view as ConstraintLayout, back, recyclerView, space, 1)
        } ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        binding = newBinding
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The status-bar spacer takes the height of the top inset.
        HomeLiveDataHolder.insetTop.observe(viewLifecycleOwner) { h ->
            binding!!.space.layoutParams = binding!!.space.layoutParams.apply { height = h }
        }
        binding!!.imageView.setOnClickListener {
            findNavController().navigateUp()
        }
        binding!!.recyclerView.let {
            it.adapter = adapter
            it.layoutManager = LinearLayoutManager(requireContext())
            it.addItemDecoration(SpaceItemDecoration(16))
        }

        // An empty list reaches the adapter as null rather than as an empty list.
        viewModel.bloodPressureHistoryList.observe(viewLifecycleOwner) { list ->
            adapter.update(list.ifEmpty { null })
        }
    }
}
