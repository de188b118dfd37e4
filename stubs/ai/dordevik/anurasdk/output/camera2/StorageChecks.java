// Stand-in for the storage check of the device-id SDK (not available), read by
// camera2/SystemConfigFiles: external storage counts when it is mounted.
package ai.dordevik.anurasdk.output.camera2;

import android.os.Environment;

public final class StorageChecks {
    public static boolean isStorageAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
