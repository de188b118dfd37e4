/*
 * MediaPlayer error listener that takes no action and reports every error as handled.
 */
package ai.dordevik.anurasdk.output.listeners2;

import android.media.MediaPlayer;

public final class VideoErrorListener implements MediaPlayer.OnErrorListener {
    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        // Reports every error as handled
        return true;
    }
}
