/*
 * Defers delivery of a MediaMetadata snapshot and its event time to the AnalyticsListener
 * instances held in a ListenerSet. The kind passed in decides whether invoke forwards them to
 * DefaultAnalyticsCollector.B, for kind 0, or to n, for any other value.
 */
package ai.dordevik.anurasdk.output.analytics;

import androidx.media3.common.MediaMetadata;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

public final class MediaMetadataEvent implements ListenerSet.Event {
    public final int kind;
    public final AnalyticsListener.EventTime eventTime;
    public final MediaMetadata metadata;

    public MediaMetadataEvent(AnalyticsListener.EventTime eventTime, MediaMetadata mediaMetadata, int i) {
        this.kind = i;
        this.eventTime = eventTime;
        this.metadata = mediaMetadata;
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public final void invoke(Object obj) {
        final int i = this.kind;
        // The cast happens before the switch, so a listener of another type throws
        // ClassCastException whatever the kind.
        AnalyticsListener analyticsListener = (AnalyticsListener) obj;
        switch (i) {
            case 0:
                DefaultAnalyticsCollector.B(this.eventTime, this.metadata, analyticsListener);
                return;
            default:
                DefaultAnalyticsCollector.n(this.eventTime, this.metadata, analyticsListener);
                return;
        }
    }
}
