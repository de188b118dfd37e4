/*
 * Dispatches view touch events by type to a drag helper, a gesture detector, or a tap check on one
 * of two camera food screens. For the screens, the down event stores the press time on the
 * activity. The up event compares the elapsed time with that activity's tapTimeout, so the
 * activity fields carry state between the two events.
 */
package ai.dordevik.anurasdk.output.viewsupport;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.DragStartHelper;

import com.midator.pulse.feature.diet.camera.ui.activity.CameraFoodActivity;
import com.midator.pulse.feature.diet.camera.ui.activity.CameraFoodRecordActivity;

/**
 * target's type must match type: 0 a DragStartHelper, 1 a GestureDetector, 2 a CameraFoodActivity,
 * 3 a CameraFoodRecordActivity; any other type leaves the touch to the view.
 */
public final class TouchHandler implements View.OnTouchListener {
    public final int type;
    public final Object target;

    public TouchHandler(int i, Object target) {
        this.type = i;
        this.target = target;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.type) {
            case 0:
                return ((DragStartHelper) this.target).onTouch(view, motionEvent);
            case 1:
                ((GestureDetector) this.target).onTouchEvent(motionEvent);
                // Every event is consumed whatever the detector returned, so the view's own touch
                // handling never sees it.
                return true;
            case 2:
                int action = motionEvent.getAction();
                CameraFoodActivity cameraFoodActivity = (CameraFoodActivity) this.target;
                // getAction values 0 and 1 are ACTION_DOWN and ACTION_UP; moves and other actions
                // change nothing.
                if (action != 0) {
                    // A short press counts as a tap
                    if (action == 1 && System.currentTimeMillis() - cameraFoodActivity.touchDownTime < cameraFoodActivity.tapTimeout) {
                        // Example: down at 1000 ms and up at 1150 ms with tapTimeout 200 gives 150
                        // < 200, so the keyboard is hidden; a 250 ms hold leaves it alone.
                        cameraFoodActivity.hideKeyboard();
                        break;
                    }
                } else {
                    cameraFoodActivity.touchDownTime = System.currentTimeMillis();
                    break;
                }
                break;
            case 3:
                int recordAction = motionEvent.getAction();
                CameraFoodRecordActivity cameraFoodRecordActivity = (CameraFoodRecordActivity) this.target;
                if (recordAction != 0) {
                    // Applies the same timing test as case 2, against the record screen's own
                    // touchDownTime and tapTimeout.
                    if (recordAction == 1 && System.currentTimeMillis() - cameraFoodRecordActivity.touchDownTime < cameraFoodRecordActivity.tapTimeout) {
                        cameraFoodRecordActivity.hideKeyboard();
                        break;
                    }
                } else {
                    cameraFoodRecordActivity.touchDownTime = System.currentTimeMillis();
                    break;
                }
                break;
            default:
        }
        // Cases 2, 3 and unknown types return false, so the view still handles the touch after the
        // tap check.
        return false;
    }
}
