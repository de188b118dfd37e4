/*
 * Routes callbacks from several AndroidX and Material interfaces to static helpers, carrying one
 * target object and one int argument. Each interface method casts target to the type its helper
 * expects, so an instance works only through the interface that matches the target it was built
 * with. Only invoke reads type: 2 picks the MediaItem helper, and any other value picks the player
 * state helper.
 */
package ai.dordevik.anurasdk.output.callbacks4;

import android.view.View;

import androidx.camera.camera2.internal.ExposureControl;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.core.view.accessibility.AccessibilityViewCommand;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.common.SimpleBasePlayer;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.ui.TrackSelectionDialogBuilder;

import com.google.android.material.sidesheet.SideSheetBehavior;

import java.util.Map;

public final class CallbackDispatcher implements CallbackToFutureAdapter.Resolver, TrackSelectionDialogBuilder.DialogCallback, ListenerSet.Event, AccessibilityViewCommand {
    public final int type;
    public final Object target;
    public final int argument;

    /**
     * The first parameter becomes argument, not type, so callers pass (argument, type, target) in
     * that order.
     */
    public CallbackDispatcher(int i, int type, Object target) {
        this.type = type;
        this.target = target;
        this.argument = i;
    }

    @Override // androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        // Throws ClassCastException for any other kind of target; argument is passed along
        // unchanged with the completer.
        ExposureControl exposureControl = (ExposureControl) this.target;
        return ExposureControl.b(this.argument, exposureControl, completer);
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public final void invoke(Object obj) {
        switch (this.type) {
            case 2:
                SimpleBasePlayer.A((MediaItem) this.target, this.argument, (Player.Listener) obj);
                return;
            default:
                SimpleBasePlayer.V((SimpleBasePlayer.State) this.target, this.argument, (Player.Listener) obj);
                return;
        }
    }

    @Override // androidx.media3.ui.TrackSelectionDialogBuilder.DialogCallback
    public final void onTracksSelected(boolean z, Map map) {
        int i = this.argument;
        TrackSelectionDialogBuilder.a((Player) this.target, i, z, map);
    }

    @Override // androidx.core.view.accessibility.AccessibilityViewCommand
    public final boolean perform(View view, AccessibilityViewCommand.CommandArguments commandArguments) {
        return SideSheetBehavior.a((SideSheetBehavior) this.target, this.argument, view, commandArguments);
    }
}
