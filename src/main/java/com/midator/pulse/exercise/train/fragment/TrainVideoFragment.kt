/*
 * Plays a training video for an exercise session, with one progress bar per action and custom
 * playback controls, on top of an activity-scoped view model that owns the player and the session
 * state. onCreateView finds every required child view and builds the binding, throwing if any is
 * missing. onViewCreated then attaches the view model's player, subscribes observers and registers
 * click and back-press handlers. The other lifecycle methods forward pause and resume to the
 * player view, detach the player when the view goes, and release the player only when the activity
 * is really finishing.
 */
package com.midator.pulse.exercise.train.fragment

import ai.dordevik.anurasdk.output.home.HomeLiveDataHolder
import ai.dordevik.anurasdk.output.frontmeasure.BackPressCallback
import ai.dordevik.anurasdk.output.layout.MetricCardBinding
import ai.dordevik.anurasdk.output.widget.VideoProgressView
import ai.dordevik.anurasdk.output.train.TrainExitViewModel
import ai.dordevik.anurasdk.output.trainvideo.TrainVideoCallback
import ai.dordevik.anurasdk.output.trainvideo.ViewClickListener
import ai.dordevik.anurasdk.output.trainvideo.skewAxisMatrix
import ai.dordevik.anurasdk.output.trainvideo.videoPlayView

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.media3.ui.PlayerView
import androidx.viewbinding.ViewBindings

import com.midator.pulse.R
import com.midator.pulse.exercise.model.Action

class TrainVideoFragment : Fragment() {

    /**
     * Assigned only when onCreateView finds every required view, so every later lifecycle method
     * depends on onCreateView having succeeded; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: MetricCardBinding

    /**
     * Scoped to the host activity, so the player and the session state outlive this fragment when
     * it is recreated, for example on rotation.
     */
    val viewModel: TrainExitViewModel by activityViewModels()

    /**
     * Built once per fragment instance, but registered against each new view lifecycle in
     * onViewCreated.
     */
    val backPressedCallback = BackPressCallback(5, this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_train_video, container, false)
        // id of the view currently looked up, reported when it is missing
        var id = R.id.action_group_progress
        // The lookups are nested so that the first missing view stops the chain with id still
        // holding its id; if fullscreen is absent, for example, id stays R.id.fullscreen and the
        // exception below names that view.
        val actionGroupProgress = ViewBindings.findChildViewById<LinearLayout>(view, id)
        if (actionGroupProgress != null) {
            id = R.id.action_group_progress_container
            val actionGroupProgressContainer = ViewBindings.findChildViewById<CardView>(view, id)
            if (actionGroupProgressContainer != null) {
                // back is neither checked nor recorded in id, so it may be null and is passed to
                // the binding as found.
                val back = ViewBindings.findChildViewById<ImageView>(view, R.id.back)
                id = R.id.fullscreen
                val fullscreen = ViewBindings.findChildViewById<ImageView>(view, id)
                if (fullscreen != null) {
                    id = R.id.next_action_container
                    val nextActionContainer = ViewBindings.findChildViewById<FrameLayout>(view, id)
                    if (nextActionContainer != null) {
                        id = R.id.play
                        val play = ViewBindings.findChildViewById<ImageView>(view, id)
                        if (play != null) {
                            id = R.id.play_container
                            val playContainer = ViewBindings.findChildViewById<FrameLayout>(view, id)
                            if (playContainer != null) {
                                id = R.id.prev_action_container
                                val prevActionContainer = ViewBindings.findChildViewById<FrameLayout>(view, id)
                                if (prevActionContainer != null) {
                                    id = R.id.progress_control_btn_container
                                    val progressControlBtnContainer = ViewBindings.findChildViewById<View>(view, id)
                                    if (progressControlBtnContainer != null) {
                                        id = R.id.train_name
                                        val trainName = ViewBindings.findChildViewById<TextView>(view, id)
                                        if (trainName != null) {
                                            id = R.id.train_status
                                            val trainStatus = ViewBindings.findChildViewById<TextView>(view, id)
                                            if (trainStatus != null) {
                                                id = R.id.train_step
                                                // train_step must exist in the layout but is not
                                                // kept in the binding.
                                                if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                                                    id = R.id.video_play_view
                                                    val videoPlayView =
                                                        ViewBindings.findChildViewById<PlayerView>(view, id)
                                                    if (videoPlayView != null) {
                                                        id = R.id.video_progress
                                                        val videoProgress =
                                                            ViewBindings.findChildViewById<View>(view, id)
                                                        if (videoProgress != null) {
                                                            // The root cast fails with ClassCastException unless
                                                            // the layout's root element is a ConstraintLayout.
                                                            binding = MetricCardBinding(
                                                                view as ConstraintLayout,
                                                                actionGroupProgress,
                                                                actionGroupProgressContainer,
                                                                back,
                                                                fullscreen,
                                                                nextActionContainer,
                                                                play,
                                                                playContainer,
                                                                prevActionContainer,
                                                                progressControlBtnContainer,
                                                                trainName,
                                                                trainStatus,
                                                                videoPlayView,
                                                                videoProgress
                                                            )
                                                            return binding.getRoot()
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
        }
        // Reached only after a failed lookup; getResourceName turns the numeric id into its
        // package:type/name form for the message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroy() {
        super.onDestroy()
        // On a configuration change the player is left running in the view model so the recreated
        // fragment can reattach it; only a real finish tears it down.
        if (!requireActivity().isChangingConfigurations) {
            val model = viewModel
            // Pending handler work is cleared first, so no queued callback touches the player
            // after the listener is removed and the player is stopped, released and set to null.
            model.handler.removeCallbacksAndMessages(null)
            model.player?.removeListener(model.playerListener)
            model.player?.stop()
            model.player?.release()
            model.player = null
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The player lives in the view model and outlives this view, so it is detached here to
        // stop it holding the destroyed PlayerView.
        binding.videoPlayView.player = null
    }

    override fun onPause() {
        super.onPause()
        // PlayerView needs matching onPause and onResume calls to manage its video surface along
        // with the fragment.
        binding.videoPlayView.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.videoPlayView.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tied to viewLifecycleOwner so the observers are removed in onDestroyView; the integer
        // tells each TrainVideoCallback which update it handles.
        viewModel.currentActionIndex.observe(
            viewLifecycleOwner,
            TrainVideoCallback(this, 0)
        )

        viewModel.phase.observe(
            viewLifecycleOwner,
            TrainVideoCallback(this, 1)
        )

        viewModel.totalSeconds.observe(
            viewLifecycleOwner,
            TrainVideoCallback(this, 2)
        )

        viewModel.currentSeconds.observe(
            viewLifecycleOwner,
            TrainVideoCallback(this, 3)
        )

        viewModel.isPlaying.observe(
            viewLifecycleOwner,
            TrainVideoCallback(this, 4)
        )

        // Indices 5 and 6 handle the bottom and top insets taken from the shared
        // HomeLiveDataHolder rather than from the view model.
        HomeLiveDataHolder.insetBottom.observe(
            viewLifecycleOwner,
            TrainVideoCallback(this, 5)
        )

        HomeLiveDataHolder.insetTop.observe(
            viewLifecycleOwner,
            TrainVideoCallback(this, 6)
        )

        // The built-in controls are hidden because playback is driven by this fragment's own
        // buttons and the view model.
        binding.videoPlayView.useController = false
        binding.videoPlayView.player = viewModel.player

        // The cast throws ClassCastException if actions is any List other than ArrayList.
        val actionList = viewModel.actions as ArrayList<Action>
        actionList.forEach {
            val videoProgressView = VideoProgressView(requireContext())
            // Zero width with weight 1 gives each action an equal share; with four actions each
            // bar takes a quarter of the row.
            val params = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT)
            params.weight = 1f
            videoProgressView.layoutParams = params
            // Each bar's full scale is its action's duration, so its progress values are read in
            // the same units.
            videoProgressView.maxProgress = it.duration.toFloat()
            videoProgressView.progressBackgroundColor = resources.getColor(R.color.exercise_video_action_group_progress_bg)
            (binding.position as LinearLayout).addView(videoProgressView)
        }

        // Only this target is null-checked; the other four are cast and used directly, and the
        // integer tells each ViewClickListener which button it serves.
        binding.skewAxisMatrix?.setOnClickListener(ViewClickListener(this, 2))
        (binding.startOpacity as View).setOnClickListener(ViewClickListener(this, 3))
        (binding.opacity as View).setOnClickListener(ViewClickListener(this, 4))
        (binding.skewAngle as View).setOnClickListener(ViewClickListener(this, 0))
        (binding.rotation as View).setOnClickListener(ViewClickListener(this, 1))

        // Bound to viewLifecycleOwner, so the callback is removed with the view and added again
        // when the view is recreated.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            backPressedCallback
        )
    }
}
