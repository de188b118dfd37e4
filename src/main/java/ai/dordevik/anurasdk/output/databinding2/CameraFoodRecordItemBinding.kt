package ai.dordevik.anurasdk.output.databinding2

import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.VideoView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/**
 * One binding class for two layouts: kind 0 is a food weight row of CameraFoodRecordActivity
 * (layout_food_weight_item), kind 4 the capture-help dialog (dialog_capture_help). Only the views
 * of the bound layout are set; reading another layout's view throws.
 */
class CameraFoodRecordItemBinding private constructor(@JvmField val kind: Int, private val rootView: View) : ViewBinding {

    // layout_food_weight_item
    lateinit var inputField: EditText
    lateinit var content: FrameLayout
    lateinit var closeIcon: ImageView
    lateinit var editIcon: ImageView
    lateinit var unitText: TextView
    lateinit var nameText: TextView

    // dialog_capture_help
    lateinit var closeButton: ImageView
    lateinit var card: ConstraintLayout
    lateinit var videoContainer: FrameLayout
    /** The video's poster, faded out once the video plays. */
    lateinit var imageView: ImageView
    lateinit var videoView: VideoView

    constructor(
        root: FrameLayout, etAdd: EditText, flContent: FrameLayout, ivClose: ImageView,
        ivEdit: ImageView, tvG: TextView, tvName: TextView
    ) : this(0, root) {
        inputField = etAdd
        content = flContent
        closeIcon = ivClose
        editIcon = ivEdit
        unitText = tvG
        nameText = tvName
    }

    constructor(
        root: ConstraintLayout, closeButton: ImageView, card: ConstraintLayout, videoContainer: FrameLayout,
        videoPoster: ImageView, videoView: VideoView, kind: Int
    ) : this(kind, root) {
        this.closeButton = closeButton
        this.card = card
        this.videoContainer = videoContainer
        this.imageView = videoPoster
        this.videoView = videoView
    }

    override fun getRoot(): View = rootView
}
