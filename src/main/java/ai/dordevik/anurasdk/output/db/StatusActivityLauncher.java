/*
 * Starts AppStatusActivity from AppLogConfig.context and passes along the payload's content string
 * when one is present.
 */
package ai.dordevik.anurasdk.output.db;

import android.content.Intent;
import android.text.TextUtils;

import com.xhroi.report.sdk.AppStatusActivity;

import org.json.JSONObject;

public final class StatusActivityLauncher implements Runnable {
    public final JSONObject payload;

    public StatusActivityLauncher(JSONObject payload) {
        this.payload = payload;
    }

    @Override
    public final void run() {
        String content = payload.optString("content");
        Intent intent = new Intent(AppLogConfig.context, AppStatusActivity.class);
        // optString gives an empty string for a missing key; both that and the literal text null
        // are left out of the intent.
        if (!TextUtils.isEmpty(content) && !"null".equals(content)) {
            intent.putExtra("content", content);
        }
        // NEW_TASK is required to start an activity from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppLogConfig.context.startActivity(intent);
    }
}
