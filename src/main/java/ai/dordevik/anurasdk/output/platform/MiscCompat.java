/*
 * Stateless static helpers that create platform objects or forward one call: a surface
 * transaction, touch delegate info, an audio capture policy and a service bind.
 */
package ai.dordevik.anurasdk.output.platform;

import ai.dordevik.anurasdk.output.multidevice.ServiceConnectionCallback;

import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.view.SurfaceControl;
import android.view.accessibility.AccessibilityNodeInfo;

import java.util.Map;
import java.util.concurrent.Executor;

public abstract class MiscCompat {
    public static final SurfaceControl.Transaction createSurfaceTransaction() {
        // Each call returns a new transaction that the caller owns.
        return new SurfaceControl.Transaction();
    }

    public static final AccessibilityNodeInfo.TouchDelegateInfo createTouchDelegateInfo(Map targetInfo) {
        // targetInfo goes straight to the constructor without being checked here.
        return new AccessibilityNodeInfo.TouchDelegateInfo(targetInfo);
    }

    public static final void setAllowedCapturePolicy(AudioAttributes.Builder $this$setAllowedCapturePolicyCompat, int allowedCapturePolicy) {
        $this$setAllowedCapturePolicyCompat.setAllowedCapturePolicy(allowedCapturePolicy);
    }

    public static final boolean bindServiceWithFlags(Context $this$bindServiceWithFlagsCompat, Intent service, Executor executor, ServiceConnectionCallback conn) {
        // Callers cannot choose flags: every bind uses the same fixed flag value. The result is
        // the platform's return value for the bind.
        return $this$bindServiceWithFlagsCompat.bindService(service, 4225, executor, conn);
    }
}
