/*
 * Sets single fields on a TrackChangeEvent.Builder: change reason, video frame rate, and track
 * state, with state written as 0 for off and 1 for on.
 */
package ai.dordevik.anurasdk.output.analytics;

import android.media.metrics.TrackChangeEvent;

public abstract class TrackChangeBuilders {
    public static void applyTrackChangeReason(TrackChangeEvent.Builder builder, int i) {
        builder.setTrackChangeReason(i);
    }

    public static void applyTrackStateOff(TrackChangeEvent.Builder builder) {
        builder.setTrackState(0);
    }

    public static void applyTrackStateOn(TrackChangeEvent.Builder builder) {
        builder.setTrackState(1);
    }

    public static void applyVideoFrameRate(TrackChangeEvent.Builder builder, float f) {
        builder.setVideoFrameRate(f);
    }
}
