/*
 * Forwards each ValueAnimator frame to a static helper, with type choosing which owner and
 * argument pair goes with the frame.
 */
package ai.dordevik.anurasdk.output.viewsupport;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.View;

import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorUpdateListener;

import com.google.android.material.internal.ExpandCollapseAnimationHelper;

public final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int type;
    public final Object owner;
    public final Object argument;

    public AnimationUpdateListener(int i, Object owner, Object argument) {
        this.type = i;
        this.owner = owner;
        this.argument = argument;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // owner and argument are cast on every frame. Type 0 expects a
        // ViewPropertyAnimatorUpdateListener and a View, and any other type expects an
        // ExpandCollapseAnimationHelper and a Rect. A mismatch throws on the first frame.
        switch (this.type) {
            case 0:
                ViewPropertyAnimatorCompat.a((ViewPropertyAnimatorUpdateListener) this.owner, (View) this.argument, valueAnimator);
                return;
            default:
                ExpandCollapseAnimationHelper.a((ExpandCollapseAnimationHelper) this.owner, (Rect) this.argument, valueAnimator);
                return;
        }
    }
}
