/*
 * Hides CameraFoodRecordActivity's keyboard when the editor reports action 0 (as sent for the
 * Enter key) or 6 (Done), consuming the event; other actions return false so the view's default
 * handling runs.
 */
package ai.dordevik.anurasdk.output.camera3;

import android.view.KeyEvent;
import android.widget.TextView;

import com.midator.pulse.feature.diet.camera.ui.activity.CameraFoodRecordActivity;

public final class SubmitActionListener implements TextView.OnEditorActionListener {

   public final CameraFoodRecordActivity activity;

   public SubmitActionListener( CameraFoodRecordActivity cameraFoodRecordActivity ) {
      this.activity = cameraFoodRecordActivity;
   }

   @Override
   public final boolean onEditorAction( TextView textView, int i, KeyEvent keyEvent ) {
      int i2 = CameraFoodRecordActivity.DEFAULT_VALUE;
      if ( i == 0 ) {
         this.activity.hideKeyboard();
         return true;
      }
      if ( i != 6 ) {
         return false;
      }
      this.activity.hideKeyboard();
      return true;
   }
}
