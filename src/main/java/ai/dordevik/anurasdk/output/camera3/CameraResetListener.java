/*
 * Returns CameraActivity to its starting capture phase when a dialog closes, by setting its state
 * to INIT and asking it to refresh its views; the mode passed in does not change this.
 */
package ai.dordevik.anurasdk.output.camera3;

import android.content.DialogInterface;

import com.midator.pulse.feature.diet.camera.ui.activity.CameraActivity;

public final class CameraResetListener implements DialogInterface.OnDismissListener {

   public final int mode;
   public final CameraActivity activity;

   public CameraResetListener( CameraActivity cameraActivity, int i ) {
      this.mode = i;
      this.activity = cameraActivity;
   }

   @Override
   public final void onDismiss( DialogInterface dialogInterface ) {
      int i = this.mode;
      CameraActivity cameraActivity = this.activity;
      switch ( i ) {
         case 0:
            String[] permissions = CameraActivity.PERMISSIONS;
            // State is set before updateViewsForState so the refresh reads INIT rather than the
            // earlier phase.
            cameraActivity.state = CaptureState.INIT;
            cameraActivity.updateViewsForState();
            return;
         default:
            String[] permissions2 = CameraActivity.PERMISSIONS;
            cameraActivity.state = CaptureState.INIT;
            cameraActivity.updateViewsForState();
            return;
      }
   }
}
