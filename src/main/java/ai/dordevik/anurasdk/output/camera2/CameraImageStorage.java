/*
 * Returns a fixed image file in the app cache directory, creating it empty when it is missing, or
 * returns null when that fails.
 */
package ai.dordevik.anurasdk.output.camera2;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

public abstract class CameraImageStorage {

    public static File getCameraImageFile(Context context) {
        File imageFile = null;
        try {
            String pathName =
                    context.getCacheDir() + File.separator + "health_camera_img.jpg";
            if (!TextUtils.isEmpty(pathName)) {
                File file = new File(pathName);
                // An existing file is returned as it is, so earlier image data is kept rather than
                // truncated.
                if (!file.exists()) {
                    File parent = file.getParentFile();
                    if (!parent.exists()) {

                        parent.mkdirs();
                    }
                    file.createNewFile();
                }
                // Only a regular file is returned; a directory at that path gives null.
                if (file.exists() && file.isFile()) {
                    imageFile = file;

                }
            }
        } catch (Exception e) {
            // Any failure leaves the result null.
        }
        return imageFile;

    }



}
