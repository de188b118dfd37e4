/*
 * Runnable that calls one of three static VideoUsageControl helpers on the stored control, chosen
 * by type.
 */
package ai.dordevik.anurasdk.output.callbacks4;

import androidx.camera.camera2.internal.VideoUsageControl;

public final class VideoUsageTask implements Runnable {
    public final int type;
    public final VideoUsageControl control;

    public VideoUsageTask(VideoUsageControl videoUsageControl, int i) {
        this.type = i;
        this.control = videoUsageControl;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Types 0 and 1 select a and b; every other value, negatives included, falls through to c.
        switch (this.type) {
            case 0:
                VideoUsageControl.a(this.control);
                return;
            case 1:
                VideoUsageControl.b(this.control);
                return;
            default:
                VideoUsageControl.c(this.control);
                return;
        }
    }
}
