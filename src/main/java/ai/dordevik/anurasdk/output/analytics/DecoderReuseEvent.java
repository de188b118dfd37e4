/*
 * Captures an event time, the Format of the new input and the DecoderReuseEvaluation for a decoder
 * change, so the three can be delivered later to every AnalyticsListener in a ListenerSet. invoke
 * casts each listener and routes the same three values to one of two DefaultAnalyticsCollector
 * helpers, chosen by kind.
 */
package ai.dordevik.anurasdk.output.analytics;

import androidx.media3.common.Format;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.DecoderReuseEvaluation;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

public final class DecoderReuseEvent implements ListenerSet.Event {
    /**
     * 0 selects W and every other value selects x; both receive the arguments in the same order.
     */
    public final int kind;
    public final AnalyticsListener.EventTime eventTime;
    public final Format format;
    public final DecoderReuseEvaluation reuseEvaluation;

    public DecoderReuseEvent(AnalyticsListener.EventTime eventTime, Format format, DecoderReuseEvaluation decoderReuseEvaluation, int i) {
        this.kind = i;
        this.eventTime = eventTime;
        this.format = format;
        this.reuseEvaluation = decoderReuseEvaluation;
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public final void invoke(Object obj) {
        int i = this.kind;
        AnalyticsListener analyticsListener = (AnalyticsListener) obj;
        switch (i) {
            case 0:
                DefaultAnalyticsCollector.W(this.eventTime, this.format, this.reuseEvaluation, analyticsListener);
                return;
            default:
                DefaultAnalyticsCollector.x(this.eventTime, this.format, this.reuseEvaluation, analyticsListener);
                return;
        }
    }
}
