/*
 * Mutable record for one stored event, holding its database row id, event key, JSON value and
 * numeric type, with toString printing all four for logs.
 */
package ai.dordevik.anurasdk.output.db;

import org.json.JSONObject;

public final class AppLogEvent {
    public long rowId;
    public String key;
    public JSONObject value;
    public int eventType;

    @Override
    public final String toString() {
        return "AppLogEvent{"
                + "rowId="
                + this.rowId
                + ", key='"
                + this.key
                + '\''
                + ", value="
                + this.value
                + ", type="
                + this.eventType
                + '}';
    }
}
