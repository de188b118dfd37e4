/*
 * Names the capture phases of CameraActivity; dismissing a dialog through CameraResetListener
 * returns it to INIT.
 */
package ai.dordevik.anurasdk.output.camera3;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CaptureState {
   INIT,
   TAKE_PHOTO,
   PROCESSING,
   FINISH,
   ERROR;

   private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
