/*
 * Immutable holder that pairs a numeric id, an event id string and a timestamp with an attributes
 * map; the map reference is final but its contents can still change.
 */
package ai.dordevik.anurasdk.output.db;

import java.util.HashMap;

public final class ReportRecord {

    public final long id;

    public final String eventId;

    public final long timestamp;

    public final HashMap attributes;

    public ReportRecord(long id, String eventId, long timestamp, HashMap attributes) {
        this.id = id;
        this.eventId = eventId;
        this.timestamp = timestamp;
        this.attributes = attributes;
    }
}
