/*
 * Runs one of several scheduled jobs chosen by type: camera and surface processor housekeeping for
 * 0 to 4, and two parallel upload cycles for stored analytics records. In each cycle, one case
 * clears an in-flight flag held in ReportUtils and re-posts a task after 30 seconds. Another case
 * reads pending records from EventStore, turns them into JSON objects and hands them to a DataHub,
 * together with a callback that holds the records' timestamps. Type 7 and any unlisted type
 * delegate to ReportUtils flush methods.
 */
package ai.dordevik.anurasdk.output.callbacks4;

import ai.dordevik.anurasdk.output.binding.DataHub;
import ai.dordevik.anurasdk.output.db.AppLogConfig;
import ai.dordevik.anurasdk.output.db.EventStore;
import ai.dordevik.anurasdk.output.db.ListenerRegistry;
import ai.dordevik.anurasdk.output.db.ReportAckCallback;
import ai.dordevik.anurasdk.output.db.ReportRecord;
import ai.dordevik.anurasdk.output.db.ReportUtils;
import ai.dordevik.anurasdk.output.db.ResourceStrings;
import ai.dordevik.anurasdk.output.frontmeasure.RealFrontCameraMeasureFragment;

import android.app.Application;
import android.text.TextUtils;

import androidx.camera.camera2.internal.Camera2CameraControlImpl;
import androidx.camera.core.processing.DefaultSurfaceProcessor;
import androidx.camera.core.processing.concurrent.DualSurfaceProcessor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import kotlin.reflect.KProperty;

import org.json.JSONArray;

public final class EventReporter implements Runnable {
    /**
     * Fixed at construction and selects the branch that run executes; every value outside 0 to 9,
     * negatives included, falls to the default branch.
     */
    public final int type;

    public EventReporter(int i) {
        this.type = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                Camera2CameraControlImpl.b();
                return;
            case 1:
                Camera2CameraControlImpl.a();
                return;
            case 2:
                // Reading the field forces the fragment class to initialize
                KProperty[] properties = RealFrontCameraMeasureFragment.properties;
                return;
            case 3:
                DefaultSurfaceProcessor.j();
                return;
            case 4:
                DualSurfaceProcessor.b();
                return;
            case 5:
                // Clears the behavior upload flag that case 6 checks, then queues secondaryTask on
                // behaviorHandler 30000 ms (30 s) later.
                ReportUtils.enabled = false;
                ReportUtils.behaviorHandler.postDelayed(ReportUtils.secondaryTask, 30000);
                return;
            case 6:
                // While the flag is set, an earlier upload is treated as still running, so this
                // run sends nothing.
                if (ReportUtils.enabled) {
                    if (AppLogConfig.debug) {
                    }
                    return;
                }
                EventStore store = EventStore.getInstance(AppLogConfig.application);
                ArrayList events = store.query("behavior_event", "5");
                // An empty query result ends the run before any DataHub is created or the flag is
                // touched.
                if (events.isEmpty()) {
                    return;
                }
                ArrayList ids = new ArrayList();
                ArrayList payload = new ArrayList();
                Iterator iterator = events.iterator();
                while (iterator.hasNext()) {
                    ReportRecord record = (ReportRecord) iterator.next();
                    HashMap item = new HashMap();
                    item.put("eventId", record.key);
                    HashMap params = record.params;
                    if (params != null) {
                        item.put("attributes", params);
                    }
                    // Common parameters are merged last, so any key they share with eventId or
                    // attributes replaces the per-record value.
                    item.putAll(ReportUtils.buildParams(AppLogConfig.application));
                    payload.add(item);
                    // Record timestamps are collected in the same order as the payload items and
                    // go to the ListenerRegistry given to DataHub.
                    ids.add(Long.valueOf(record.timestamp));
                }
                DataHub dataHub = new DataHub("https://events.tracking.example/", new JSONArray(payload), new ListenerRegistry(ids));
                // The flag is raised before scheduling, so later runs of case 6 skip until the
                // flag is cleared, as case 5 does.
                ReportUtils.enabled = true;
                dataHub.scheduleUpdate();
                return;
            case 7:
                ReportUtils.flushBehaviorReport();
                return;
            case 8:
                // Follows the same pattern as case 5 for the report cycle: clears started, the
                // guard that case 9 checks, and re-posts delayedReportTask after 30 s.
                ReportUtils.started = false;
                ReportUtils.reportHandler.postDelayed(ReportUtils.delayedReportTask, 30000);
                return;
            case 9:
                if (ReportUtils.started) {
                    if (AppLogConfig.debug) {
                    }
                    return;
                }
                EventStore reportStore = EventStore.getInstance(AppLogConfig.application);
                ArrayList reportEvents = reportStore.query("report_event", "20");
                if (reportEvents.isEmpty()) {
                    return;
                }
                Application application = AppLogConfig.application;
                StringBuilder sb = new StringBuilder();
                String host;
                if (TextUtils.isEmpty(null)) {
                    host = "https://ads.tracking.example";
                } else {
                    host = null;
                }
                sb.append(host);
                sb.append("/adtrack");
                // ReportUtils appends its common query parameters to the assembled endpoint before
                // the URL reaches DataHub.
                String url = ReportUtils.appendCommonParams(application, sb.toString());
                ArrayList reportIds = new ArrayList();
                ArrayList reportPayload = new ArrayList();
                Iterator reportIterator = reportEvents.iterator();
                while (reportIterator.hasNext()) {
                    ReportRecord reportRecord = (ReportRecord) reportIterator.next();
                    HashMap reportItem = new HashMap();
                    reportItem.put("key", reportRecord.key);
                    // ts carries the record's duration, not its timestamp; the timestamp is kept
                    // separately for the ReportAckCallback.
                    reportItem.put("ts", reportRecord.duration);
                    HashMap extras = reportRecord.params;
                    if (extras != null) {
                        reportItem.put("ext", extras);
                    }
                    ResourceStrings resourceStrings = AppLogConfig.resourceStrings;
                    if (!TextUtils.isEmpty(resourceStrings != null ? null : "")) {
                        String channel = "";
                        if (AppLogConfig.resourceStrings != null) {
                            channel = null;
                        }
                        reportItem.put("jchannel", channel);
                    }
                    // Counters are looked up again for every record, and each item gets the show
                    // map plus its total. The values must be nested maps of Integer:
                    // {a:{x:2,y:3},b:{z:1}} gives ad_s_count 6. Any other value type fails the
                    // casts.
                    HashMap showCounters = ReportUtils.loadCounters("key_ad_show_counter_map");
                    if (showCounters != null) {
                        reportItem.put("ad_s", showCounters);
                        Iterator showIterator = showCounters.entrySet().iterator();
                        int showCount = 0;
                        while (showIterator.hasNext()) {
                            Iterator innerIterator = ((Map) ((Map.Entry) showIterator.next()).getValue()).entrySet().iterator();
                            while (innerIterator.hasNext()) {
                                showCount += ((Integer) ((Map.Entry) innerIterator.next()).getValue()).intValue();
                            }
                        }
                        reportItem.put("ad_s_count", showCount);
                    }
                    // Click counters are totalled the same way into ad_c_count; a null result
                    // leaves both ad_c keys out of the item.
                    HashMap clickCounters = ReportUtils.loadCounters("key_ad_click_counter_map");
                    if (clickCounters != null) {
                        reportItem.put("ad_c", clickCounters);
                        Iterator clickIterator = clickCounters.entrySet().iterator();
                        int clickCount = 0;
                        while (clickIterator.hasNext()) {
                            Iterator innerIterator = ((Map) ((Map.Entry) clickIterator.next()).getValue()).entrySet().iterator();
                            while (innerIterator.hasNext()) {
                                clickCount += ((Integer) ((Map.Entry) innerIterator.next()).getValue()).intValue();
                            }
                        }
                        reportItem.put("ad_c_count", clickCount);
                    }
                    reportPayload.add(reportItem);
                    reportIds.add(Long.valueOf(reportRecord.timestamp));
                }
                DataHub reportHub = new DataHub(url, new JSONArray(reportPayload), new ReportAckCallback(reportIds));
                // Raised before scheduling, as in case 6, so a run of case 9 that starts while
                // this upload is pending sends nothing.
                ReportUtils.started = true;
                reportHub.scheduleUpdate();
                return;
            default:
                ReportUtils.flushXhReport();
                return;
        }
    }
}
