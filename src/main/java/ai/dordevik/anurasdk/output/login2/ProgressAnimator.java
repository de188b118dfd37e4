/*
 * Animation update listener that maps the animator's fraction onto a progress bar held in the
 * monitor's manager field. The field must hold a ProgressBar.
 */
package ai.dordevik.anurasdk.output.login2;

import ai.dordevik.anurasdk.output.crypto.NetworkMonitor;

import android.animation.ValueAnimator;
import android.widget.ProgressBar;

public final class ProgressAnimator implements ValueAnimator.AnimatorUpdateListener {
     public final NetworkMonitor holder;
     public final int startProgress;

    public ProgressAnimator(NetworkMonitor holder, int startProgress) {
        this.holder = holder;
        this.startProgress = startProgress;
    }

    // Moves the progress bar from the start value towards 100.
    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {

        NetworkMonitor holder = this.holder;
        // The fraction is scaled over the remaining span. With a start of 40, fraction 0.5 gives
        // 0.5*60+40 = 70, fraction 0 gives 40 and fraction 1 gives 100.
        float value = animation.getAnimatedFraction();
        ((ProgressBar) holder.manager).setProgress((int) (value * (float) (100 - this.startProgress) + (float) this.startProgress));
    }
}
