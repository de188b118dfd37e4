/*
 * Turns one event into a one-element JSON array and passes it, with a URL carrying the common
 * device parameters, to a DataHub whose update method is then called. The constructor's type picks
 * the payload. Type 0 builds key, ts and optional ext for the /adtrack path. Any other value
 * builds eventId, optional attributes and the common parameter map for the events endpoint.
 */
package ai.dordevik.anurasdk.output.db;

import ai.dordevik.anurasdk.output.deviceid3.DeviceIdProvider;
import ai.dordevik.anurasdk.output.event.Provider2;
import ai.dordevik.anurasdk.output.binding.DataHub;

import android.app.Application;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public final class ReportTask implements Callback {
    public final int type;
    public final String eventName;
    public final Map attributes;

    public ReportTask(String key, Map extra, int type) {
        this.type = type;
        this.eventName = key;
        this.attributes = extra;
    }

    @Override
    public final void accept(Object data1) {
        Map a = this.attributes;
        String key = this.eventName;
        switch (this.type) {
            case 0: {
                List<Map<String, Object>> list = new ArrayList<>();
                Map<String, Object> m1 = new HashMap<>();
                m1.put("key", key);
                m1.put("ts", System.currentTimeMillis());
                if (a != null) {
                    m1.put("ext", a);
                }
                list.add(m1);
                Application context = SdkCore.appContext;
                // TextUtils.isEmpty(null) is true, so the builder always starts from the fixed
                // track host before /adtrack is appended.
                StringBuilder url = new StringBuilder(TextUtils.isEmpty(null) ? "https://track.report.example" : null);
                url.append("/adtrack");
                String url2 = ReportUtils.appendCommonParams(context, url.toString());
                DataHub adGoodUpdater = new DataHub(url2, new JSONArray(list), new DeviceIdProvider(10));
                adGoodUpdater.update();
                break;
            }
            default: {
                List<Map<String, Object>> list = new ArrayList<>();
                Map<String, Object> map = new HashMap<>();
                map.put("eventId", key);
                if (a != null) {
                    map.put("attributes", a);
                }
                // In this branch the common parameters appear twice: in the body as strings from
                // buildCommonParams and in the query string from appendCommonParams.
                map.putAll(ReportUtils.buildCommonParams(SdkCore.appContext));
                list.add(map);
                String url = "https://events.report.example/";
                String url2 = ReportUtils.appendCommonParams(SdkCore.appContext, url);
                DataHub dataHub = new DataHub(url2, new JSONArray(list), new Provider2(10));
                dataHub.update();
                break;
            }
        }
    }
}
