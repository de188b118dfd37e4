package ai.dordevik.anurasdk.output.subproducts

import android.media.MediaPlayer
import android.view.View

import com.midator.pulse.feature.user.ui.fragment.SubProductsFragment

/**
 * The purchase page's intro-video error listener ([kind] 0): a video that fails to play is hidden
 * and the preview image stays in its place. The error counts as handled, so no error dialog shows.
 */
class FragmentErrorListener(private val kind: Int, private val fragment: SubProductsFragment) :
    MediaPlayer.OnErrorListener {
    override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        val views = fragment.binding ?: return true
        views.videoView.visibility = View.GONE
        views.previewImage.visibility = View.VISIBLE
        views.previewImage.alpha = 1f
        return true
    }
}
