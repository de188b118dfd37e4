// Stand-in for the configuration holder of the reporting SDK (com.xhroi, not available), read by
// db/StatusActivityLauncher. The SDK's start, which would set the context, is not in the build,
// so it stays null.
package ai.dordevik.anurasdk.output.db;

import android.content.Context;

public final class AppLogConfig {
    public static Context context;
}
