/*
 * Global-layout listener whose behaviour is chosen by kind. Kind 0 stays registered and resizes a
 * web activity's content when the visible window height changes. Kind 1 removes itself, then
 * passes a login form's content height plus 20dp to the verify fragment. Any other kind removes
 * itself and passes the input and button heights to the phone-input fragment. Kinds 1 and other
 * are one-shot, while kind 0 runs on every layout pass.
 */
package ai.dordevik.anurasdk.output.login2;

import ai.dordevik.anurasdk.output.camera2.DisplayUtils;
import ai.dordevik.anurasdk.output.camera2.KeyboardLayoutState;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.jywell.phonelogin.page.fragment.PlPhoneInputFrag;
import com.jywell.phonelogin.page.fragment.PlVerifyInputFrag;
import com.jywell.phonelogin.web.PhoneLoginWebClientActivity;

public final class GlobalLayoutDispatcher implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Picks the branch in onGlobalLayout. The meaning of target and owner depends on this value.
     */
    public final int kind;
    public final Object target;
    public final Object owner;

    public GlobalLayoutDispatcher(int kind, Object target, Object owner) {
        this.kind = kind;
        this.target = target;
        this.owner = owner;
    }

    /**
     * Fixes kind at 2, so these listeners always take the default branch.
     */
    public GlobalLayoutDispatcher(PhoneInputController controller, PlPhoneInputFrag target) {
        this.kind = 2;
        this.owner = controller;
        this.target = target;
    }


    @Override
    public void onGlobalLayout() {

        switch(kind) {
            case 0 :
                // Shrinks the content when the soft keyboard covers more than a quarter of the screen.
                KeyboardLayoutState controller = (KeyboardLayoutState)target;
                Rect r = new Rect();
                View rootView = (View) controller.rootView;
                rootView.getWindowVisibleDisplayFrame(r);
                int visibleHeight = r.bottom - r.top;
                // Acting only on a changed height keeps requestLayout from triggering an endless
                // run of layout passes.
                if (visibleHeight != controller.lastHeight) {
                    PhoneLoginWebClientActivity activity = (PhoneLoginWebClientActivity)owner;
                    int screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
                    int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
                    int barId = resourceId > 0 ? activity.getResources().getDimensionPixelSize(resourceId) : 0;
                    screenHeight += barId;
                    resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
                    barId = resourceId > 0 ? activity.getResources().getDimensionPixelSize(resourceId) : 0;
                    // The status bar height is added and then subtracted, so keypadHeight equals
                    // heightPixels minus visibleHeight. For example, heightPixels 2000, bar 80 and
                    // visible 1200 give screen 2080 and keypad 800. That exceeds 520, so the
                    // height becomes 1280.
                    int keypadHeight = screenHeight - visibleHeight - barId;
                    if (keypadHeight > screenHeight / 4) {
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)controller.contentParams;
                        params.height = screenHeight - keypadHeight;
                    } else {
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)controller.contentParams;
                        params.height = screenHeight;
                    }

                    // The changed params take effect only after a new layout pass.
                    rootView.requestLayout();
                    controller.lastHeight = visibleHeight;
                }
                break;
            case 1 :
                LoginForm logForm = (LoginForm)owner;
                ViewTreeObserver vto = logForm.contentView.getViewTreeObserver();
                // Removing the listener before measuring keeps this branch from running on later
                // layouts.
                vto.removeOnGlobalLayoutListener(this);
                int h = logForm.contentView.getHeight();
                // The measured height gets 20dp added before the verify fragment adjusts its
                // layout.
                int spaced = h + DisplayUtils.dpToPx(20.0F);
                PlVerifyInputFrag verifyFragment = (PlVerifyInputFrag)target;
                verifyFragment.formHeight = spaced;
                verifyFragment.adjustLayout(logForm);
                break;
            default :
                PhoneInputController cntl = (PhoneInputController)owner;
                ViewTreeObserver vi = cntl.inputView.getViewTreeObserver();
                // Removed first, as in case 1, so the heights are read once.
                vi.removeOnGlobalLayoutListener(this);
                int height = cntl.inputView.getHeight();
                PlPhoneInputFrag phoneFragment = (PlPhoneInputFrag)target;
                phoneFragment.inputHeight = height;
                phoneFragment.buttonHeight = cntl.buttonView.getHeight();
                phoneFragment.adjustLayout();
        }
    }
}
