/*
 * Holds the five views of the face-trial dialog as its builder passes them in; getRoot returns
 * rootLayout typed only as View.
 */
package ai.dordevik.anurasdk.output.layout

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** View binding of dialog_face_trial (FaceTrialDialog). */
class FaceTrialDialogBinding(
    val rootLayout: ConstraintLayout,
    val closeButton: ImageView,
    val goMeasureButton: TextView,
    val subtitleText: TextView,
    val titleText: TextView,
) : ViewBinding {
    override fun getRoot(): View = rootLayout
}
