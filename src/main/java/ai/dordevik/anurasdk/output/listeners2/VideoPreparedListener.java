/*
 * MediaPlayer prepared listener that sets the video to loop and starts it. What it changes before
 * starting depends on mode.
 */
package ai.dordevik.anurasdk.output.listeners2;

import android.media.MediaPlayer;
import android.widget.VideoView;

import com.midator.pulse.feature.user.ui.fragment.SubProductsFragment;

public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final int mode;
    public final VideoView video;

    public VideoPreparedListener(VideoView video, int mode) {
        this.mode = mode;
        this.video = video;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        switch (this.mode) {
            case 0:
                // Mode 0 mutes both channels before starting.
                mp.setLooping(true);
                mp.setVolume(0.0F, 0.0F);
                this.video.start();
                return;
            default: {
                int stateFlags = SubProductsFragment.DEFAULT_INDEX;
                // Any other mode keeps the current volume, skips the first 200 ms and then starts.
                mp.setLooping(true);
                this.video.seekTo(200);
                this.video.start();
                return;
            }
        }
    }
}
