/*
 * Watches a window's height on each layout pass. When the height changes, the listener forwards
 * the new height to one of three login fragments, chosen by the dispatcher's caseId. The last
 * height is kept in a one-element array, so the creator and this listener share and update the
 * same value.
 */
package ai.dordevik.anurasdk.output.login2;

import ai.dordevik.anurasdk.output.camera2.WindowUtils;
import ai.dordevik.anurasdk.output.callbacks5.CallbackDispatcher;

import android.view.ViewTreeObserver;
import android.view.Window;

import com.jywell.phonelogin.page.fragment.PlNoSmsFrag;
import com.jywell.phonelogin.page.fragment.PlPhoneInputFrag;
import com.jywell.phonelogin.page.fragment.PlVerifyInputFrag;

public final class WindowLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final Window window;
    /**
     * A one-element array lets the stored height change while the field stays final.
     */
    public final int[] lastHeight;
    public final CallbackDispatcher target;

    public WindowLayoutListener(Window window, int[] lastHeight, CallbackDispatcher target) {
        this.window = window;
        this.lastHeight = lastHeight;
        this.target = target;
    }

    // Notifies the owning fragment when the window height changes.
    @Override
    public void onGlobalLayout() {

        int h = WindowUtils.getWindowHeight(window);
        if (h != lastHeight[0]) {
            // caseId 18 goes to the no-SMS fragment and 19 to the phone-input fragment. Any other
            // value is treated as the verify fragment.
            switch (target.caseId) {
                default :
                    PlVerifyInputFrag.onWindowHeightChanged(((PlVerifyInputFrag)target.target), h);
                    break;
                case 18 :
                    PlNoSmsFrag.onWindowHeightChanged((PlNoSmsFrag)target.target, h);
                    break;
                case 19 :
                    PlPhoneInputFrag.onWindowHeightChanged((PlPhoneInputFrag)target.target, h);
            }

            // Recording the height means repeated layouts at the same height send no further
            // notifications.
            lastHeight[0] = h;
        }
    }
}
