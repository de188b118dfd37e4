/*
 * MediaPlayer info listener that reveals a video once its first frame renders. The meaning of
 * target depends on mode: in mode 0 it must be a CameraFoodRecordItemBinding, and in any other
 * mode an ImageView, or the cast throws.
 */
package ai.dordevik.anurasdk.output.listeners2;

import android.media.MediaPlayer;
import android.widget.ImageView;
import android.widget.VideoView;

import ai.dordevik.anurasdk.output.databinding2.CameraFoodRecordItemBinding;
import ai.dordevik.anurasdk.output.subproducts.DelayedViewRunnable;

import com.midator.pulse.feature.user.ui.fragment.SubProductsFragment;

public final class VideoInfoListener implements MediaPlayer.OnInfoListener {
    public final int mode;
    public final VideoView video;
    public final Object target;

    public VideoInfoListener(VideoView video, Object target, int mode) {
        this.mode = mode;
        this.video = video;
        this.target = target;
    }

    @Override
    public final boolean onInfo(MediaPlayer mp, int what, int extra) {
        switch (this.mode) {
            case 0:
                // In MediaPlayer, info code 3 is video rendering start, so no fade happens before
                // a frame is visible.
                if (what == 3) {
                    // The video fades in while the binding's image fades out, both over the same
                    // 150 ms.
                    this.video.animate().alpha(1.0F).setDuration(150L).start();
                    ((ImageView)((CameraFoodRecordItemBinding)this.target).imageView).animate().alpha(0.0F).setDuration(150L).start();
                }

                return false;
            default: {
                int stateFlags = SubProductsFragment.DEFAULT_INDEX;
                if (what == 3) {
                    // The video becomes visible at once. The image is handed to a
                    // DelayedViewRunnable that runs 300 ms later.
                    this.video.setAlpha(1.0F);
                    this.video.postDelayed(new DelayedViewRunnable((ImageView)this.target, 0), 300L);
                }

                // Returning false reports the info event as not handled in both modes.
                return false;
            }
        }
    }
}
