/*
 * Stateless static helpers for notification channels, broadcast receivers, audio focus, vibration
 * and foreground services. Each one forwards to a single platform call, often with a fixed
 * argument.
 */
package ai.dordevik.anurasdk.output.platform;

import android.app.Notification;
import android.app.NotificationChannel;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioFocusRequest;
import android.net.Uri;
import android.os.VibrationEffect;

public abstract class NotificationCompat {
    public static final void enableVibration(NotificationChannel $this$enableVibrationCompat) {
        $this$enableVibrationCompat.enableVibration(true);
    }

    public static final Intent registerReceiver(Context $this$registerReceiverCompat, IntentFilter receiver) {
        // With a null receiver, registerReceiver only returns the current sticky broadcast that
        // matches the filter, or null if none matches. No receiver stays registered.
        return $this$registerReceiverCompat.registerReceiver((BroadcastReceiver)null, receiver, 2);
    }

    public static final AudioFocusRequest.Builder createAudioFocusRequestBuilder(int focusGain) {
        // Returns an unbuilt builder, so the caller must finish it and call build.
        return new AudioFocusRequest.Builder(focusGain);
    }

    public static final VibrationEffect createWaveform(long[] timings, int[] amplitudes) {
        // A repeat index of -1 plays the waveform once. timings and amplitudes must have the same
        // length.
        VibrationEffect effect = VibrationEffect.createWaveform(timings, amplitudes, -1);
        return effect;
    }

    public static final void enableLights(NotificationChannel $this$enableLightsCompat) {
        $this$enableLightsCompat.enableLights(true);
    }

    public static final void setSound(NotificationChannel $this$setSoundCompat, Uri soundUri) {
        // Pairs the sound with the default notification audio attributes.
        $this$setSoundCompat.setSound(soundUri, Notification.AUDIO_ATTRIBUTES_DEFAULT);
    }

    public static final void registerReceiverNotExported(Context $this$registerReceiverNotExportedCompat, BroadcastReceiver receiver, IntentFilter intentFilter) {
        // The flag value is fixed, unlike in the sticky-query helper above, which passes a
        // different one.
        $this$registerReceiverNotExportedCompat.registerReceiver(receiver, intentFilter, 4);
    }

    public static final void startForegroundService(Context $this$startForegroundServiceCompat, Intent intent) {
        $this$startForegroundServiceCompat.startForegroundService(intent);
    }
}
