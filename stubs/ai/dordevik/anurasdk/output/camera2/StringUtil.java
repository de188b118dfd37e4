// Stand-in for a string helper of the device-id SDK (not available), read by camera2/SystemConfigFiles.
package ai.dordevik.anurasdk.output.camera2;

import android.text.TextUtils;

public final class StringUtil {
    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }
}
