/*
 * Requests the CameraX ProcessCameraProvider for a CameraActivity and hands the pending result to
 * a DispatchRunnable on the activity's main thread. The runnable holds a mode and the activity,
 * and run() picks a branch by mode. Both branches do the same work, so any mode value gives the
 * same behaviour.
 */
package ai.dordevik.anurasdk.output.camera3;

import com.google.common.util.concurrent.ListenableFuture;
import ai.dordevik.anurasdk.output.dispatch3.DispatchRunnable;

import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.core.content.ContextCompat;

import com.midator.pulse.feature.diet.camera.ui.activity.CameraActivity;

public final class CameraProviderRunnable implements Runnable {

   public final int mode;
   public final CameraActivity activity;

   public CameraProviderRunnable( CameraActivity cameraActivity, int i ) {
      this.mode = i;
      this.activity = cameraActivity;
   }

   @Override
   public final void run() {
      int i = this.mode;
      CameraActivity cameraActivity = this.activity;
      switch ( i ) {
         case 0:
            String[] permissions = CameraActivity.PERMISSIONS;
            // The main executor runs the DispatchRunnable on the activity's UI thread once the
            // provider future completes, whether it succeeded or failed.
            ListenableFuture companion = ProcessCameraProvider.Companion.getInstance( cameraActivity );
            companion.addListener( new DispatchRunnable( 18, companion, cameraActivity ), ContextCompat.getMainExecutor( cameraActivity ) );
            return;
         default:
            String[] permissions2 = CameraActivity.PERMISSIONS;
            cameraActivity.getClass();
            ListenableFuture companion2 = ProcessCameraProvider.Companion.getInstance( cameraActivity );
            companion2.addListener( new DispatchRunnable( 18, companion2, cameraActivity ), ContextCompat.getMainExecutor( cameraActivity ) );
            return;
      }
   }
}
