/*
 * Relays lifecycle state changes to one of two static helpers, passing the stored owner and
 * argument along with the lifecycle owner and event.
 */
package ai.dordevik.anurasdk.output.viewsupport;

import ai.dordevik.anurasdk.output.job.MeasureJob;

import androidx.core.view.MenuHostHelper;
import androidx.core.view.MenuProvider;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleController;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class LifecycleStateObserver implements LifecycleEventObserver {
    public final int type;
    public final Object owner;
    public final Object argument;

    public LifecycleStateObserver(int i, Object owner, Object argument) {
        this.type = i;
        this.owner = owner;
        this.argument = argument;
    }

    @Override // androidx.lifecycle.LifecycleEventObserver
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        // Type 0 needs owner to be a MenuHostHelper and argument a MenuProvider. Any other type
        // needs a LifecycleController and a MeasureJob, or the cast fails when the first event
        // arrives.
        switch (this.type) {
            case 0:
                MenuHostHelper.b((MenuHostHelper) this.owner, (MenuProvider) this.argument, lifecycleOwner, event);
                return;
            default:
                LifecycleController.a((LifecycleController) this.owner, (MeasureJob) this.argument, lifecycleOwner, event);
                return;
        }
    }
}
