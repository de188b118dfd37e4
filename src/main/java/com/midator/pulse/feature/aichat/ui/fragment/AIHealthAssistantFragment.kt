/*
 * Runs the AI chat screen. onCreateView checks that every required child view exists and builds a
 * MeasureBinding, and onViewCreated then wires clicks, the message list, text input and window
 * insets through that binding. It observes the shared insetTop holder and the view model's
 * messages, inputText, canSend and loading streams with the view lifecycle, so observation stops
 * when the view is destroyed. The binding exists only between onCreateView and onDestroyView, and
 * isViewBound lets scrollToBottom skip work outside that span.
 */
package com.midator.pulse.feature.aichat.ui.fragment

import ai.dordevik.anurasdk.output.camera3.MultiTextWatcher as u
import ai.dordevik.anurasdk.output.trainvideo.FunctionObserver as m
import ai.dordevik.anurasdk.output.chat4.ChatMessageAdapter as h
import ai.dordevik.anurasdk.output.assistant.a
import ai.dordevik.anurasdk.output.assistant.AssistantStateObserver as c
import ai.dordevik.anurasdk.output.chat2.ChatViewModel as d

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import com.midator.pulse.R

class AIHealthAssistantFragment : Fragment() {

    var _binding: ai.dordevik.anurasdk.output.layout.MeasureBinding? = null
    /**
     * Throws IllegalStateException when read before onCreateView or after onDestroyView, so code
     * that may run late should check isViewBound first.
     */
    val binding get() = _binding ?: throw IllegalStateException("Fragment AIHealthAssistantFragment not attached")
    val isViewBound get() = _binding != null

    val viewModel: d by viewModels()

    lateinit var adapter: h

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_ai_health_assistant, container, false)
        // id always holds the ID being looked up, so a failed lookup leaves that ID for the
        // exception below; a missing editText, for example, leaves id at R.id.editText.
        var id = R.id.back
        val back = ViewBindings.findChildViewById<ImageView>(view, id)
        if (back != null) {
            id = R.id.complain
            val complain = ViewBindings.findChildViewById<TextView>(view, id)
            if (complain != null) {
                id = R.id.editText
                val editText = ViewBindings.findChildViewById<EditText>(view, id)
                if (editText != null) {
                    id = R.id.inputContainer
                    val inputContainer = ViewBindings.findChildViewById<FrameLayout>(view, id)
                    if (inputContainer != null) {
                        id = R.id.recyclerView
                        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, id)
                        if (recyclerView != null) {
                            id = R.id.sendButton
                            val sendButton = ViewBindings.findChildViewById<ImageView>(view, id)
                            if (sendButton != null) {
                                id = R.id.title
                                // The title must exist but is not kept in the binding.
                                if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                                    id = R.id.top_bar_space
                                    val topBarSpace = ViewBindings.findChildViewById<Space>(view, id)
                                    if (topBarSpace != null) {
                                        _binding = ai.dordevik.anurasdk.output.layout.MeasureBinding(
                                            view as ConstraintLayout, back, complain, editText,
                                            inputContainer, recyclerView, sendButton, topBarSpace
                                        )

                                        return binding.ruler as ConstraintLayout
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

    override fun onDestroyView() {
        super.onDestroyView()
        // Once the view is gone, binding throws and isViewBound is false until the next
        // onCreateView.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Setup click listeners
        (binding.avatar as ImageView).setOnClickListener(a(this, 0))

        binding.name.setOnClickListener(a(this, 1))

        // Setup RecyclerView
        adapter = h(c(this, 0))
        (binding.detailView as RecyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@AIHealthAssistantFragment.adapter
            // Turns off the default item animations, so list updates apply without change
            // animations.
            itemAnimator = null
        }

        // Setup EditText
        (binding.user as EditText).addTextChangedListener(u(1, this))

        // Send button click
        (binding.wrapper as ImageView).setOnClickListener(a(this, 2))

        (binding.user as EditText).requestFocus()

        // Root insets are handled by this listener, and the window itself is not resized for the
        // keyboard because the activity sets ADJUST_NOTHING.
        ViewCompat.setOnApplyWindowInsetsListener(
            binding.ruler as ConstraintLayout,
            ai.dordevik.anurasdk.output.callbacks5.AssistantInsetsListener(26, this)
        )

        // Each observer pairs the fragment with its own index: 1 for insetTop, and 2 to 5 for the
        // four view-model streams.
        ai.dordevik.anurasdk.output.home.HomeLiveDataHolder.insetTop.observe(viewLifecycleOwner, m(7, c(this, 1)))
        // Observe ViewModel LiveData
        viewModel.messages.observe(viewLifecycleOwner, m(7, c(this, 2)))

        viewModel.inputText.observe(viewLifecycleOwner, m(7, c(this, 3)))

        viewModel.canSend.observe(viewLifecycleOwner, m(7, c(this, 4)))

        viewModel.loading.observe(viewLifecycleOwner, m(7, c(this, 5)))
    }

    /**
     * Places the last item's bottom edge at the list's bottom padding, and only when a view is
     * bound and the adapter has items. The offset is the list height minus the bottom padding
     * minus the item height: with a height of 1200, padding of 100 and a 300-pixel item, the item
     * starts 800 pixels from the top and ends at 1100.
     */
    fun scrollToBottom() {
        if (isViewBound) {
            val count = adapter.itemCount
            if (count > 0) {
                val layoutManager = (binding.detailView as RecyclerView).layoutManager as LinearLayoutManager

                if (isViewBound) {
                    // findViewByPosition returns null when the last item has no laid-out view, for
                    // instance when it is far off screen, and then no scroll happens.
                    layoutManager.findViewByPosition(count - 1)?.let { lastView ->

                        layoutManager.scrollToPositionWithOffset(
                            count - 1,
                            (binding.detailView as RecyclerView).height - (binding.detailView as RecyclerView).paddingBottom - lastView.height
                        )

                    }
                }
            }
        }
    }

    var scrollPosition = 0
    var isLoading = false


}
