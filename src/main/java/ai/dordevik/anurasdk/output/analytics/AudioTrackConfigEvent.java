/*
 * Packages a playback event time and an audio track configuration into a deferred listener event,
 * so the same pair can be handed later to each AnalyticsListener held in a ListenerSet. The kind
 * fixed at construction decides which of two static DefaultAnalyticsCollector callbacks receives
 * the data when invoke runs.
 */
package ai.dordevik.anurasdk.output.analytics;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.audio.AudioSink;

public final class AudioTrackConfigEvent implements ListenerSet.Event {
    /**
     * Selects the target in invoke: 0 goes to q, and any other value, including negative ones,
     * goes to i0.
     */
    public final int kind;
    public final AudioSink.AudioTrackConfig config;
    public final AnalyticsListener.EventTime eventTime;

    public AudioTrackConfigEvent(AnalyticsListener.EventTime eventTime, AudioSink.AudioTrackConfig audioTrackConfig, int i) {
        this.kind = i;
        this.eventTime = eventTime;
        this.config = audioTrackConfig;
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public final void invoke(Object obj) {
        int i = this.kind;
        AnalyticsListener analyticsListener = (AnalyticsListener) obj;
        switch (i) {
            case 0:
                DefaultAnalyticsCollector.q(this.eventTime, this.config, analyticsListener);
                return;
            default:
                DefaultAnalyticsCollector.i0(this.eventTime, this.config, analyticsListener);
                return;
        }
    }
}
