/*
 * Stateless static helpers that forward to platform calls on BottomAppBar, ImageDecoder and
 * MediaSessionManager. Most of them pass fixed values.
 */
package ai.dordevik.anurasdk.output.platform;

import android.graphics.ImageDecoder;
import android.media.session.MediaSessionManager;

import com.google.android.material.bottomappbar.BottomAppBar;

public abstract class ImageAndBarCompat {
    public static final void resetSpotShadowColor(BottomAppBar $this$resetSpotShadowColor) {
        // A color int of 0 is fully transparent, so the spot shadow gets no color.
        $this$resetSpotShadowColor.setOutlineSpotShadowColor(0);
    }

    public static final void setMemorySizePolicyLowRam(ImageDecoder $this$setMemorySizePolicyLowRam) {
        $this$setMemorySizePolicyLowRam.setMemorySizePolicy(0);
    }

    /**
     * The helper takes pid and uid first, but the constructor takes packageName first, so the
     * arguments are reordered here.
     */
    public static final MediaSessionManager.RemoteUserInfo createRemoteUserInfo(int pid, int uid, String packageName) {
        return new MediaSessionManager.RemoteUserInfo(packageName, pid, uid);
    }

    public static final void setHardwareAllocator(ImageDecoder $this$setHardwareAllocator) {
        $this$setHardwareAllocator.setAllocator(3);
    }

    public static final void resetAmbientShadowColor(BottomAppBar $this$resetAmbientShadowColor) {
        // As with the spot shadow, 0 gives the ambient shadow a fully transparent color.
        $this$resetAmbientShadowColor.setOutlineAmbientShadowColor(0);
    }

    public static final void setSoftwareAllocator(ImageDecoder $this$setSoftwareAllocator) {
        $this$setSoftwareAllocator.setAllocator(1);
    }
}
