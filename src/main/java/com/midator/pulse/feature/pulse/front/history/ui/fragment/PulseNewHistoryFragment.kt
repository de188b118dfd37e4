/*
 * Shows a list of past records in a RecyclerView, with separate containers for an empty state and
 * a non-VIP state. onCreateView inflates the layout, checks every required child view and stores
 * the result in binding. onViewCreated then dereferences binding with !!, attaches an adapter that
 * starts empty, registers three LiveData observers tied to the view lifecycle and sets two click
 * listeners. The adapter is lateinit and only assigned in onViewCreated, so nothing may read it
 * before then.
 */
package com.midator.pulse.feature.pulse.front.history.ui.fragment

import ai.dordevik.anurasdk.output.startup.AppInitializer
import ai.dordevik.anurasdk.output.camera2.Analytics
import ai.dordevik.anurasdk.output.layout.MeasureBinding as h
import ai.dordevik.anurasdk.output.decoration.SpacingItemDecoration as a
import ai.dordevik.anurasdk.output.trainvideo.FunctionObserver as m
import ai.dordevik.anurasdk.output.history.PulseNewHistoryAdapter as b

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import com.midator.pulse.PulseApplication
import com.midator.pulse.R
import com.tools.pay.PaySdk

class PulseNewHistoryFragment : Fragment() {

    /**
     * Null until onCreateView succeeds; onViewCreated dereferences it with !!, so it depends on
     * that call having returned normally.
     */
    var binding: h? = null
    lateinit var pulseNewHistoryAdapter: b

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.fragment_pulse_new_history, container, false)
        // Binds every required child view; the id of the first missing one is reported
        var id = R.id.content_container
        val contentContainer = ViewBindings.findChildViewById<ConstraintLayout>(view, id)
        if (contentContainer != null) {
            id = R.id.empty_container
            val emptyContainer = ViewBindings.findChildViewById<ConstraintLayout>(view, id)
            if (emptyContainer != null) {
                id = R.id.empty_img
                // empty_img, no_vip_img and title are only checked for presence and are not passed
                // to the binding.
                if (ViewBindings.findChildViewById<ImageView>(view, id) != null) {
                    id = R.id.empty_text
                    val emptyText = ViewBindings.findChildViewById<TextView>(view, id)
                    if (emptyText != null) {
                        id = R.id.no_vip_btn
                        val noVipBtn = ViewBindings.findChildViewById<LinearLayout>(view, id)
                        if (noVipBtn != null) {
                            id = R.id.no_vip_container
                            val noVipContainer = ViewBindings.findChildViewById<ConstraintLayout>(view, id)
                            if (noVipContainer != null) {
                                id = R.id.no_vip_img
                                if (ViewBindings.findChildViewById<ImageView>(view, id) != null) {
                                    id = R.id.recyclerView
                                    val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, id)
                                    if (recyclerView != null) {
                                        id = R.id.space
                                        val space = ViewBindings.findChildViewById<Space>(view, id)
                                        if (space != null) {
                                            id = R.id.title
                                            if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                                                // Assumes the layout root is a ConstraintLayout; any
                                                // other root throws ClassCastException here rather
                                                // than the missing-view error.
                                                val root = view as ConstraintLayout
                                                binding = h(
                                                    root,
                                                    contentContainer,
                                                    emptyContainer,
                                                    emptyText,
                                                    noVipBtn,
                                                    noVipContainer,
                                                    recyclerView,
                                                    space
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
        // Reached only when a lookup returned null; getResourceName turns the stored id into its
        // package:type/name form.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Read once per view creation and sent as the string "true" or "false" under isLocked.
        val isLock = PaySdk.isVip()
        Analytics.logEvent(
            "event_data_page_show",
            mapOf(
                "isLocked" to isLock.toString()
            )
        )

        val layoutManager = LinearLayoutManager(requireContext())

        // The empty list gives the RecyclerView an adapter that draws nothing until historyList is
        // replaced.
        pulseNewHistoryAdapter = b().apply {
            historyList = emptyList()
        }

        (binding!!.detailView as RecyclerView).run {
            adapter = pulseNewHistoryAdapter
            this.layoutManager = layoutManager
            addItemDecoration(
                a(17)
            )
        }

        // All three observers use viewLifecycleOwner, so LiveData stops delivering when the view
        // is destroyed, and a recreated view registers fresh observers instead of stacking them.
        ai.dordevik.anurasdk.output.home.HomeLiveDataHolder.insetTop.observe(
            viewLifecycleOwner,
            m(5, ai.dordevik.anurasdk.output.history.HistoryStateHandler(this, 0))
        )
        ai.dordevik.anurasdk.output.home.HomeLiveDataHolder.onVipModelChanged.observe(
            viewLifecycleOwner,
            m(5, ai.dordevik.anurasdk.output.history.HistoryStateHandler(this, 1))
        )

        PulseApplication.instance
        AppInitializer.getPulseViewModel().faceHistory.observe(
            viewLifecycleOwner,
            m(5, ai.dordevik.anurasdk.output.history.HistoryStateHandler(this, 2))
        )

        binding!!.wrapper.setOnClickListener(ai.dordevik.anurasdk.output.history.HistoryClickListener(this, 0))

        // The cast throws ClassCastException unless ruler is a LinearLayout.
        val rootLayout = binding!!.ruler as LinearLayout
        rootLayout.setOnClickListener(ai.dordevik.anurasdk.output.history.HistoryClickListener(this, 1))
    }
}
