/*
 * Dialog dismiss callback tied to CameraActivity; its handler only reads the static
 * CameraActivity.PERMISSIONS array and changes no state.
 */
package ai.dordevik.anurasdk.output.camera3;

import android.content.DialogInterface;

import com.midator.pulse.feature.diet.camera.ui.activity.CameraActivity;

public final class CameraDismissListener implements DialogInterface.OnDismissListener {

   @Override
   public final void onDismiss( DialogInterface dialogInterface ) {
      String[] permissions = CameraActivity.PERMISSIONS;
   }
}
