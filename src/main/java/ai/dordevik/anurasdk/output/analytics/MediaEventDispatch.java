/*
 * Serves two event shapes through one class: a position discontinuity with old and new
 * PositionInfo, and a load event with LoadEventInfo and MediaLoadData. Fields are typed Object so
 * both shapes fit; the constructor used sets kind, and invoke or accept cast the fields back.
 * invoke delivers to an AnalyticsListener, while accept delivers a load event to a
 * MediaSourceEventListener through the dispatcher stored in eventTime.
 */
package ai.dordevik.anurasdk.output.analytics;

import androidx.media3.common.Player;
import androidx.media3.common.util.Consumer;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSourceEventListener;

public final class MediaEventDispatch implements ListenerSet.Event, Consumer {
    public final int kind;
    /**
     * Holds an AnalyticsListener.EventTime for invoke, but accept casts it to
     * MediaSourceEventListener.EventDispatcher, so only instances built with a dispatcher work as
     * a Consumer.
     */
    public final Object eventTime;
    public final Object first;
    public final int reason;
    public final Object second;

    /**
     * Always sets kind to 0, so invoke calls DefaultAnalyticsCollector.P with the reason placed
     * before the two positions.
     */
    public MediaEventDispatch(AnalyticsListener.EventTime eventTime, Player.PositionInfo positionInfo, Player.PositionInfo positionInfo2, int i) {
        this.kind = 0;
        this.eventTime = eventTime;
        this.reason = i;
        this.first = positionInfo;
        this.second = positionInfo2;
    }

    @Override // androidx.media3.common.util.Consumer
    public void accept(Object obj) {
        MediaSourceEventListener listener = (MediaSourceEventListener) obj;
        MediaSourceEventListener.EventDispatcher.c((MediaSourceEventListener.EventDispatcher) this.eventTime, (LoadEventInfo) this.first, (MediaLoadData) this.second, this.reason, listener);
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public void invoke(Object obj) {
        int i = this.kind;
        AnalyticsListener analyticsListener = (AnalyticsListener) obj;
        switch (i) {
            case 0:
                DefaultAnalyticsCollector.P((AnalyticsListener.EventTime) this.eventTime, this.reason, (Player.PositionInfo) this.first, (Player.PositionInfo) this.second, analyticsListener);
                return;
            default:
                DefaultAnalyticsCollector.p((AnalyticsListener.EventTime) this.eventTime, (LoadEventInfo) this.first, (MediaLoadData) this.second, this.reason, analyticsListener);
                return;
        }
    }

    /**
     * kind comes from the last parameter; a nonzero value makes invoke call p, while 0 would make
     * invoke cast the load objects to PositionInfo and throw.
     */
    public MediaEventDispatch(Object obj, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, int i, int i2) {
        this.kind = i2;
        this.eventTime = obj;
        this.first = loadEventInfo;
        this.second = mediaLoadData;
        this.reason = i;
    }
}
