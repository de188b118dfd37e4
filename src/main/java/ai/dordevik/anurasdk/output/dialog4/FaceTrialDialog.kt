/*
 * Shows a non-cancelable dialog that offers a free face measurement trial, worded with the trial
 * limit from AnalyticsReporter. onCreateView inflates the layout and checks that every required
 * view exists before it builds the binding. onViewCreated then fills in the texts and attaches a
 * FaceTrialClickListener to each button, with type 0 for the go-measure button and 1 for the close
 * button. The binding is lateinit, so onViewCreated relies on onCreateView having run first.
 */
package ai.dordevik.anurasdk.output.dialog4

import ai.dordevik.anurasdk.output.camera2.Analytics
import ai.dordevik.anurasdk.output.layout.FaceTrialDialogBinding
import ai.dordevik.anurasdk.output.report.AnalyticsReporter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.midator.pulse.R

internal class FaceTrialDialog : BaseBottomDialog() {

    private lateinit var binding: FaceTrialDialogBinding

    /**
     * Cancel is turned off so back presses and outside taps do not close the dialog, and the
     * buttons' listeners dismiss it instead.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCancelable(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.dialog_face_trial, container, false)
        // Each required view is looked up in turn; the last id tried names the missing one
        var missingId = R.id.dialog_bg
        // dialog_bg is only checked for presence and is not kept in the binding.
        if (ViewBindings.findChildViewById<ImageView>(root, missingId) != null) {
            missingId = R.id.dialog_close
            val closeButton = ViewBindings.findChildViewById<ImageView>(root, missingId)
            if (closeButton != null) {
                missingId = R.id.dialog_go_measure
                val goMeasureButton = ViewBindings.findChildViewById<TextView>(root, missingId)
                if (goMeasureButton != null) {
                    missingId = R.id.dialog_subtitle
                    val subtitleText = ViewBindings.findChildViewById<TextView>(root, missingId)
                    if (subtitleText != null) {
                        missingId = R.id.dialog_title
                        val titleText = ViewBindings.findChildViewById<TextView>(root, missingId)
                        if (titleText != null) {
                            binding = FaceTrialDialogBinding(
                                root as ConstraintLayout,
                                closeButton,
                                goMeasureButton,
                                subtitleText,
                                titleText
                            )
                            return binding.rootLayout
                        }
                    }
                }
            }
        }
        // Reached when any lookup fails. If dialog_subtitle is absent, for example, missingId
        // still holds that id and the exception names it.
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Analytics.logEvent("event_free_trial_page_show", null)
        // The title and subtitle are format strings that take the trial limit as their argument.
        binding.titleText.text = getString(
            R.string.face_trial_dialog_title,
            AnalyticsReporter.faceTrialLimit
        )
        binding.subtitleText.text = getString(
            R.string.face_trial_dialog_subtitle,
            AnalyticsReporter.faceTrialLimit
        )
        binding.goMeasureButton.setOnClickListener(FaceTrialClickListener(this, 0))
        binding.closeButton.setOnClickListener(FaceTrialClickListener(this, 1))
    }
}
