/*
 * Animation end listener for the monitor's progress bar. Kind 0 only clears the animation. Every
 * other kind also resets the bar and hides it.
 */
package ai.dordevik.anurasdk.output.login2;

import ai.dordevik.anurasdk.output.crypto.NetworkMonitor;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.ProgressBar;

public final class ProgressAnimatorListener extends AnimatorListenerAdapter {
    public final int kind;
    public final NetworkMonitor holder;

    public ProgressAnimatorListener(NetworkMonitor holder, int kind) {
        super();
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        NetworkMonitor holder;
        switch(this.kind) {
             case 0 :
                // Only kind 0 calls the adapter's own onAnimationEnd.
                super.onAnimationEnd(animation);

                holder = this.holder;

                ((ProgressBar) holder.manager).clearAnimation();
                break;


             default:
                 // Resets and hides the progress bar.
                 holder = this.holder;
                 ((ProgressBar) holder.manager).clearAnimation();
                 ((ProgressBar) holder.manager).setProgress(0);
                 ((ProgressBar) holder.manager).setVisibility(View.GONE);
                 // Clears the monitor's finished flag once the bar is reset, ready for the next
                 // run.
                 holder.finished = false;
         }
    }
}
