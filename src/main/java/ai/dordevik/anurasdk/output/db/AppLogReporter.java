/*
 * Handles server replies for event submissions and resends events left in the local applog_event
 * table. handleEventResult reads status, data.key and data.value from a reply and forwards
 * successes to AppLog when it is loaded. On both success and failure it queues a local report
 * tagged with jevent and marks the key reported. retryPendingEvents reads stored rows from the
 * shared AppLogDatabase and rebuilds each as an AppLogEvent. It then posts each one again to the
 * /jevent path under AppLogConfig.getBaseUrl, with a nested JsonRequest carrying the event type.
 * Both methods depend on AppLogConfig.context having been set.
 */
package ai.dordevik.anurasdk.output.db;

import ai.dordevik.anurasdk.output.startup.AppInitializer;
import ai.dordevik.anurasdk.output.request.JsonRequest;
import ai.dordevik.anurasdk.output.coroutine.ViewUtils;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.bytedance.applog.AppLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AppLogReporter {
    /**
     * Expects json shaped like {"status":1,"data":{"key":"k","value":{...}}}; if any of these four
     * fields is missing or has the wrong type, a JSONException skips all reporting and only logs.
     */
    public static void handleEventResult(JSONObject json, Integer type) {
        try {
            int status = json.getInt("status");
            JSONObject data = json.getJSONObject("data");
            String eventKey = data.getString("key");
            JSONObject value = data.getJSONObject("value");
            // Only status 1 counts as success; 0 and any other value take the failure branch.
            if (status == 1) {
                AppLogUtils.logDebug(
                        "AppLogReporter",
                        "handleEvent success, status=1, call AppLog.onEventV3. eventKey=",
                        eventKey,
                        "resultValue=",
                        value,
                        "eventType=",
                        type);
                // The AppLog call is guarded so the event is not forwarded when AppLogLoader
                // reports the library unavailable; the local report below still runs.
                if (AppLogLoader.isAvailable("AppLogReporter.parseResult#onEventV3")) {
                    AppLog.onEventV3(eventKey, value, type);
                }
                // Copies every top-level entry of value into the extras, then adds jevent; for
                // value {"a":1} the report gets {"a":1,"jevent":"success"}, and a jevent key
                // inside value is overwritten.
                Map extra1 = new HashMap();
                for (Iterator it = value.keys(); it.hasNext(); ) {
                    String key = (String) it.next();
                    extra1.put(key, value.opt(key));
                }
                extra1 = new HashMap(extra1);
                extra1.put("jevent", "success");
                boolean enabled = AppLogConfig.enabled;
                // An empty key skips both the queued report and markReported.
                if (!TextUtils.isEmpty(eventKey)) {
                    AppLogUtils.enqueueReport(eventKey, System.currentTimeMillis(), extra1);
                    AppLogConfig.markReported(eventKey);
                }
            } else {
                AppLogUtils.logDebug("AppLogReporter", "handleEvent success, status=0, ignore");
                // Same extras copy as the success branch, tagged jevent=fail instead.
                Map extra3 = new HashMap();
                for (Iterator it = value.keys(); it.hasNext(); ) {
                    String key = (String) it.next();
                    extra3.put(key, value.opt(key));
                }
                extra3 = new HashMap(extra3);
                extra3.put("jevent", "fail");
                boolean enabled = AppLogConfig.enabled;
                if (!TextUtils.isEmpty(eventKey)) {
                    AppLogUtils.enqueueReport(eventKey, System.currentTimeMillis(), extra3);
                    AppLogConfig.markReported(eventKey);
                }
            }
        } catch (JSONException e) {
            AppLogUtils.logDebug("AppLogReporter", "handleEvent success, parse result fail, ignore");
        }
    }

    public static void retryPendingEvents() {
        AppLogDatabase helper = AppLogDatabase.getInstance(AppLogConfig.context);
        ArrayList events = new ArrayList();
        SQLiteDatabase database = helper.getDatabase();
        // A null database leaves the list empty, so only the no-events log runs.
        if (database != null) {
            // Load at most five stored events for resending.
            try (Cursor cursor =
                    database.query(
                            "applog_event", null, null, null, null, null, null, "5")) {
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        do {
                            long id = cursor.getLong(cursor.getColumnIndex("_id"));
                            String payload =
                                    cursor.getString(cursor.getColumnIndex("event_extra_events"));
                            AppLogEvent event = new AppLogEvent();
                            // rowId stays -1 unless parsing succeeds; rows whose payload is not
                            // JSON or lacks key or value are skipped, and a missing type defaults
                            // to 1.
                            event.rowId = -1L;
                            try {
                                JSONObject json = new JSONObject(payload);
                                event.key = json.getString("key");
                                event.value = json.getJSONObject("value");
                                event.eventType = json.optInt("type", 1);
                                event.rowId = id;
                                events.add(event);
                            } catch (JSONException ignored) {
                            }
                        } while (cursor.moveToNext());
                    }
                }
            } catch (Exception ignored) {
            }
        }

        if (events.isEmpty()) {
            AppLogUtils.logDebug("AppLogReporter", "retry handle AppLog events, no events");
        } else {
            Iterator it = events.iterator();
            while (it.hasNext()) {
                AppLogEvent event = (AppLogEvent) it.next();
                AppLogUtils.logDebug("AppLogReporter", "retry send AppLog event,", event);
                String eventKey = event.key;
                JSONObject value = event.value;
                // Each event gets its own request and listeners; the body carries only key and
                // value, while the type travels in the nested JsonRequest.
                Integer eventType = event.eventType;
                ViewUtils listener = new ViewUtils(17, event);
                AppInitializer networkListener = new AppInitializer(11);
                JSONObject body = new JSONObject();
                try {
                    body.put("key", eventKey);
                    body.put("value", value);
                } catch (JSONException ignored) {
                }
                String url = AppLogUtils.buildUrl(AppLogConfig.context, AppLogConfig.getBaseUrl() + "/jevent");
                new JsonRequest(url, body,
                        new JsonRequest(14, listener, body, eventType, networkListener)).execute();
            }
        }
    }
}
