/*
 * Bottom dialog that shows capture help and plays a bundled help video. onCreateView inflates
 * dialog_capture_help, checks each required child view and stores them in `binding`, which stays
 * set until onDestroyView clears it. onViewCreated depends on that order: it wires the click
 * listeners, rounds the video container's corners and starts a coroutine running
 * CaptureHelpVideoLoader. The loader copies the video through CaptureHelpVideoCopier on the IO
 * dispatcher, then reads `binding` again and returns quietly if it is null by then.
 */
package ai.dordevik.anurasdk.output.listeners2

import ai.dordevik.anurasdk.output.callbacks.ActionClickListener
import ai.dordevik.anurasdk.output.databinding2.CameraFoodRecordItemBinding
import ai.dordevik.anurasdk.output.dialog4.BaseBottomDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.VideoView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import com.midator.pulse.R
import kotlinx.coroutines.launch

class CaptureHelpDialog : BaseBottomDialog() {

    var binding: CameraFoodRecordItemBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_capture_help, container, false)
        // Bind every required view; the id of the first missing one is reported
        var id = R.id.btn_close
        val closeButton = ViewBindings.findChildViewById<ImageView>(view, id)
        if (closeButton != null) {
            id = R.id.card
            val card = ViewBindings.findChildViewById<ConstraintLayout>(view, id)
            if (card != null) {
                id = R.id.step1
                // The three step labels and the title are only checked for presence; they are not
                // passed into the binding.
                if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                    id = R.id.step2
                    if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                        id = R.id.step3
                        if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                            id = R.id.title
                            if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                                id = R.id.video_container
                                val videoContainer = ViewBindings.findChildViewById<FrameLayout>(view, id)
                                if (videoContainer != null) {
                                    id = R.id.video_poster
                                    val videoPoster = ViewBindings.findChildViewById<ImageView>(view, id)
                                    if (videoPoster != null) {
                                        id = R.id.video_view
                                        val videoView = ViewBindings.findChildViewById<VideoView>(view, id)
                                        if (videoView != null) {
                                            // The layout's root view must be a ConstraintLayout,
                                            // or this cast throws ClassCastException.
                                            val root = view as ConstraintLayout
                                            binding = CameraFoodRecordItemBinding(
                                                root, closeButton, card, videoContainer, videoPoster, videoView, 4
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
        // Reached only when a lookup failed; `id` still holds the id that was being looked up, so
        // the message names the first missing view, e.g. R.id.card when the close button exists
        // but the card does not.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so that a video load finishing after the view is gone finds null and stops
        // instead of touching detached views.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Safe to force here because onCreateView either assigned `binding` or threw before
        // returning.
        val b = binding!!

        b.closeButton.setOnClickListener(DismissClickListener(this, 0))
        b.card.setOnClickListener(DismissClickListener(this, 1))
        b.root.setOnClickListener(ActionClickListener(1))
        // Corner radius of 8 dp in pixels, e.g. 8 × 2.75 = 22 px on a screen with density 2.75.
        val cornerRadius = 8 * resources.displayMetrics.density
        b.videoContainer.clipToOutline = true
        b.videoContainer.outlineProvider = RoundOutlineProvider(cornerRadius, 0)

        // The coroutine is tied to the dialog fragment's lifecycle rather than the view's, which
        // is why the loader checks `binding` for null after the copy.
        lifecycleScope.launch {
            CaptureHelpVideoLoader(this@CaptureHelpDialog).load()
        }
    }
}
