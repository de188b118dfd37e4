/*
 * Runnable that saves one event, with its timestamp and extras, through the shared AppLogDatabase,
 * choosing the label and the ReportTask flag from mode.
 */
package ai.dordevik.anurasdk.output.db;

import java.util.Map;

public final class EventReportTask implements Runnable {
    public final String eventKey;
    public final long timestamp;
    public final Map extras;
    public final int mode;

    public EventReportTask(String eventKey, long timestamp, Map extras, int mode) {
        this.mode = mode;
        this.eventKey = eventKey;
        this.timestamp = timestamp;
        this.extras = extras;
    }

    @Override
    public final void run() {
        // Mode 0 stores under behavior_event with ReportTask flag 1; every other mode stores under
        // report_event with flag 0, so the two flags are always opposite.
        switch (this.mode) {
            case 0: {
                AppLogDatabase helper = AppLogDatabase.getInstance(AppLogConfig.context);
                ReportTask task = new ReportTask(this.eventKey, this.extras, 1);
                helper.saveEvent("behavior_event", this.eventKey, this.timestamp, this.extras, task);
                break;
            }
            default: {
                AppLogDatabase helper = AppLogDatabase.getInstance(AppLogConfig.context);
                ReportTask task = new ReportTask(this.eventKey, this.extras, 0);
                helper.saveEvent("report_event", this.eventKey, this.timestamp, this.extras, task);
            }
        }
    }
}
