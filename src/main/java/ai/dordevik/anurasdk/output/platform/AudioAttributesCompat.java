/*
 * Static helper that sets the given spatialization behavior on an AudioAttributes.Builder without
 * changing any other setting.
 */
package ai.dordevik.anurasdk.output.platform;

import android.media.AudioAttributes;

public abstract class AudioAttributesCompat {
    public static final void setSpatializationBehavior(AudioAttributes.Builder $this$setSpatializationBehavior, int behavior) {
        $this$setSpatializationBehavior.setSpatializationBehavior(behavior);
    }
}
