/*
 * Builds the pulse history screen and fills its list with a fixed set of title and pulse entries.
 * onCreateView inflates the layout and checks the required child views one at a time; only when
 * all are found does it build the binding, and otherwise it throws naming the first missing view.
 * onViewCreated depends on that binding existing: it makes the back view finish the activity,
 * gives the RecyclerView the adapter and a vertical layout manager, then replaces the adapter's
 * items and redraws the list.
 */
package com.midator.pulse.feature.pulse.back.history.ui.fragment

import ai.dordevik.anurasdk.output.layout.BloodPressureHistoryBinding as l
import ai.dordevik.anurasdk.output.listitem.PulseHistoryAdapter as c
import ai.dordevik.anurasdk.output.listitem.PulseHistoryViewModel as a
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Space
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.midator.pulse.R
import com.midator.pulse.db.model.Pulse
import java.util.Date

class PulseHistoryFragment : Fragment() {

    /**
     * Set only in onCreateView, after every required view is found; the later non-null assertions
     * rely on onCreateView having returned normally first.
     */
    var binding: l? = null

    private val viewModel: a by viewModels()

    /**
     * Lazy, so one adapter exists per fragment instance, created on first use in onViewCreated and
     * kept if the view is rebuilt.
     */
    private val adapter: c by lazy {
        c()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.fragment_pulse_history, container, false)
        // Holds the id of the view being looked up, for the error message below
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
                    // The title container is only checked for presence; it is not passed to the
                    // binding.
                    if (ViewBindings.findChildViewById<ConstraintLayout>(view, id) != null) {
                        binding = l(view as ConstraintLayout, back, recyclerView, space, 5)
                        return binding!!.root
                    }
                }
            }
        }
        // id still holds the last view tried, so if back is found but the RecyclerView is not, the
        // message names recyclerView.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ai.dordevik.anurasdk.output.home.HomeLiveDataHolder.insetTop.observe(viewLifecycleOwner) {
        }

        // Finishes the whole activity rather than popping this fragment, so the back view always
        // leaves the screen.
        binding!!.imageView.setOnClickListener {
            requireActivity().finish()
        }


        binding!!.recyclerView.run {
            adapter = this@PulseHistoryFragment.adapter
            layoutManager = LinearLayoutManager(requireContext())
        }

        viewModel.pulses.observe(viewLifecycleOwner) {
        }
        // Fixed sample entries shown in the history list
        val list = mutableListOf<Any>()
        list.add(ai.dordevik.anurasdk.output.listitem.TitleItem("今天"))

        list.add(
            ai.dordevik.anurasdk.output.listitem.PulseItem(
                Pulse(
                    1,
                    80,
                    60,
                    0.0f,
                    0.0f,
                    0.0f,
                    listOf(80),
                    "正常",
                    createTime = Date().time
                )
            )
        )
        list.add(
            (ai.dordevik.anurasdk.output.listitem.PulseItem(
                Pulse(
                    2,
                    90,
                    50,
                    0.0f,
                    0.0f,
                    0.0f,
                    listOf(90),
                    "不正常",
                    createTime = Date().time
                )
            ))
        )
        list.add(ai.dordevik.anurasdk.output.listitem.TitleItem("昨天"))
        list.add(
            (ai.dordevik.anurasdk.output.listitem.PulseItem(
                Pulse(
                    3,
                    70,
                    40,
                    0.0f,
                    0.0f,
                    0.0f,
                    listOf(70),
                    "正常？",
                    createTime = Date().time
                )
            ))
        )
        // Clearing before adding replaces the old rows rather than appending to them, and
        // notifyDataSetChanged is needed to redraw every row because nothing tracks which items
        // changed.
        adapter.run {
            items.apply {
                clear()
                addAll(list)
            }
            notifyDataSetChanged()
        }
    }

}
