/*
 * Runs one slide animation on a view inside a container. The view is placed near the bottom, made
 * visible, slid up to a y equal to the offset, then slid back down, each leg taking 800 ms at
 * constant speed. Any sequence the fragment holds in scanAnimator is cancelled first, and the new
 * one is stored there in its place. An AnalyzingAnimListener built with the tag gets the
 * sequence's events.
 */
package ai.dordevik.anurasdk.output.bloodocr;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

public final class SlideInRunnable implements Runnable {
    public final FrameLayout container;
    public final float offset;
    public final BloodScanFragment owner;
    public final String tag;
    public final View target;

    public SlideInRunnable(FrameLayout container, float offset, View target, BloodScanFragment owner, String tag) {
        this.container = container;
        this.offset = offset;
        this.target = target;
        this.owner = owner;
        this.tag = tag;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Example: a container 1000 px high, an offset of 100 and a view 200 px high give a start
        // y of 700, so the view's bottom sits 100 px above the container's bottom.
        float offset = (this.container.getHeight() - this.offset) - this.target.getHeight();
        View view = this.target;
        view.setTranslationY(0.0f);
        view.setY(offset);
        View slidingView = this.target;
        // 0 is View.VISIBLE.
        slidingView.setVisibility(0);
        final ObjectAnimator slideIn = ObjectAnimator.ofFloat(slidingView, "y", offset, this.offset);
        slideIn.setDuration(800L);
        slideIn.setInterpolator(new LinearInterpolator());
        final ObjectAnimator slideOut = ObjectAnimator.ofFloat(slidingView, "y", this.offset, offset);
        slideOut.setDuration(800L);
        slideOut.setInterpolator(new LinearInterpolator());
        AnimatorSet animatorSet = this.owner.scanAnimator;
        if (animatorSet != null) {
            // Stops the previous sequence so two sequences do not drive the y of the same view at
            // once.
            animatorSet.cancel();
        }
        AnimatorSet sequence = new AnimatorSet();
        sequence.playSequentially(slideIn, slideOut);
        sequence.addListener(new AnalyzingAnimListener(slidingView, this.owner, this.tag));
        sequence.start();
        // Stored so the next run can cancel this sequence.
        this.owner.scanAnimator = sequence;
    }
}
