/*
 * Clears the system property with the given name and, if external storage is available, deletes
 * the file of that name under the .SystemConfig folder in external storage. A failure to clear the
 * property is ignored.
 */
package ai.dordevik.anurasdk.output.camera2;

import ai.dordevik.anurasdk.output.text.TextFormatter;
import android.os.Environment;

import java.io.File;

public abstract class SystemConfigFiles {
    public static String deleteConfigFile(String fileName) {
        try {
            System.clearProperty(fileName);
        } catch (Throwable th) {
        }
        String fileContent = "";
        if (StringUtil.isEmpty("")) {
            String path = TextFormatter.appendAll(new StringBuilder(".SystemConfig"), File.separator, fileName);
            try {
                if (StorageChecks.isStorageAvailable()) {
                    String sdcardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
                    File persistFile = new File(sdcardPath, path);
                    // In this branch an empty string is returned only when the file existed and
                    // delete was called, whatever delete returned; a missing file, unavailable
                    // storage or an exception falls through to null.
                    if (persistFile.exists()) {
                        persistFile.delete();
                        return fileContent;
                    }
                }
            } catch (Exception e) {
            }
            fileContent = null;
        }
        return fileContent;
    }
}
