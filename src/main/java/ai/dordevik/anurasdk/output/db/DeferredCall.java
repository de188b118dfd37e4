/*
 * Packs a deferred action into one Runnable: a kind code picks which call to make, and target is
 * the single object that call receives, so one class can be posted for many unrelated components.
 * run casts target to the type the chosen case expects, so pairing a kind with a target of another
 * type fails with ClassCastException only when it runs. Most cases forward to a static helper or
 * to a single method on the target. Kind 10 delivers a finished Lottie result to its listeners.
 */
package ai.dordevik.anurasdk.output.db;

import ai.dordevik.anurasdk.core.internal.MeasurementPipelineImpl;
import ai.dordevik.anurasdk.output.logging.Logger2;
import ai.dordevik.anurasdk.output.lottie.LottieResult;
import ai.dordevik.anurasdk.output.lottie.LottieTask;
import ai.dordevik.anurasdk.output.lottie.ResultListener2;
import ai.dordevik.anurasdk.output.binding.ActionTarget;
import ai.dordevik.anurasdk.output.viewmodel.ViewModelHolder;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.activity.ComponentActivity;
import androidx.activity.ComponentDialog;
import androidx.activity.FullyDrawnReporter;
import androidx.camera.core.ImageCapture;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.video.Recorder;
import androidx.camera.video.VideoCapture;
import androidx.camera.video.internal.audio.AudioStream;
import androidx.camera.video.internal.audio.SilentAudioStream;
import androidx.camera.video.internal.encoder.Encoder;
import androidx.constraintlayout.helper.widget.Carousel;
import androidx.core.app.ActivityCompat;
import androidx.media3.exoplayer.offline.DownloadHelper;
import androidx.media3.exoplayer.source.preload.DefaultPreloadManager;
import androidx.media3.exoplayer.video.PlaybackVideoGraphWrapper;
import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView;

import com.base.subscribe.base.SubBaseRenewalFragment;
import com.google.android.material.datepicker.DateSelector;
import com.google.android.material.motion.MaterialBackOrchestrator;
import com.google.android.material.search.SearchBar;
import com.google.android.material.timepicker.MaterialTimePicker;
import com.jywell.phonelogin.PhoneLoginHelper;

import java.util.ArrayList;
import java.util.Iterator;

/** Runs one of several deferred calls on the given target, selected by kind. */
public final class DeferredCall implements Runnable {
    /**
     * Selects the case in run; values 0 to 23 have their own cases, and every other value,
     * negatives included, runs the default.
     */
    public final int kind;
    /**
     * Typed as Object so one field serves every case; its real type must match what the chosen
     * kind casts it to.
     */
    public final Object target;

    public DeferredCall(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                ((ActionTarget) this.target).setEnabled(true);
                break;
            }
            // Kinds 1 to 7 pass the target to a static helper on the named class rather than
            // calling a method on the target itself.
            case 1: {
                ProcessCameraProvider.b((ProcessCameraProvider) this.target);
                break;
            }
            case 2: {
                Recorder.j((Encoder) this.target);
                break;
            }
            case 3: {
                VideoCapture.d((VideoCapture) this.target);
                break;
            }
            case 4: {
                SilentAudioStream.a((AudioStream.AudioStreamCallback) this.target);
                break;
            }
            case 5: {
                MeasurementPipelineImpl.runPendingTask((MeasurementPipelineImpl) this.target);
                break;
            }
            case 6: {
                DateSelector.a((EditText) this.target);
                break;
            }
            case 7: {
                DownloadHelper.b((DownloadHelper) this.target);
                break;
            }
            case 8: {
                ((ViewModelHolder) this.target).callback.onComplete();
                break;
            }
            case 9: {
                ((ImageCapture.ScreenFlashListener) this.target).onCompleted();
                break;
            }
            case 10: {
                // Kind 10 does nothing while the task has no result; a non-null value goes to the
                // success listeners, otherwise the stored exception goes to the failure listeners.
                LottieTask lottieTask = (LottieTask) this.target;
                LottieResult result = lottieTask.result;
                if (result != null) {
                    Object value = result.value;
                    if (value != null) {
                        // Listeners are copied into a new list while the task's lock is held, so a
                        // listener that adds or removes listeners during onResult does not disturb
                        // this iteration.
                        synchronized (lottieTask) {
                            Iterator it = new ArrayList(lottieTask.successListeners).iterator();
                            while (it.hasNext()) {
                                ((ResultListener2) it.next()).onResult(value);
                            }
                        }
                    } else {
                        Throwable throwable = result.exception;
                        synchronized (lottieTask) {
                            ArrayList res = new ArrayList(lottieTask.failureListeners);
                            // With no failure listener the error is logged as a warning instead of
                            // being dropped silently.
                            if (res.isEmpty()) {
                                Logger2.warning("Lottie encountered an error but no failure listener was added:", throwable);
                            } else {
                                Iterator it = res.iterator();
                                while (it.hasNext()) {
                                    ((ResultListener2) it.next()).onResult(throwable);
                                }
                            }
                        }
                    }
                }
                break;
            }
            case 11: {
                ((MaterialBackOrchestrator) this.target).startListeningForBackCallbacksWithPriorityOverlay();
                break;
            }
            // Kinds 12 to 21 again hand the target to a static helper on the named class.
            case 12: {
                SearchBar.b((SearchBar) this.target);
                break;
            }
            case 13: {
                PhoneLoginHelper.runFrameLayoutTask((FrameLayout) this.target);
                break;
            }
            case 14: {
                PhoneLoginHelper.runViewGroupTask((ViewGroup) this.target);
                break;
            }
            case 15: {
                DefaultPreloadManager.h((DefaultPreloadManager) this.target);
                break;
            }
            case 16: {
                Carousel.a((Carousel) this.target);
                break;
            }
            case 17: {
                MaterialTimePicker.b((MaterialTimePicker) this.target);
                break;
            }
            case 18: {
                PlaybackVideoGraphWrapper.b((PlaybackVideoGraphWrapper) this.target);
                break;
            }
            case 19: {
                SubBaseRenewalFragment.runPendingUpdate((SubBaseRenewalFragment) this.target);
                break;
            }
            case 20: {
                ActivityCompat.a((Activity) this.target);
                break;
            }
            case 21: {
                SphericalGLSurfaceView.a((SphericalGLSurfaceView) this.target);
                break;
            }
            // Kind 22 asks the activity to rebuild its options menu.
            case 22: {
                ((ComponentActivity) this.target).invalidateMenu();
                break;
            }
            case 23: {
                ComponentDialog.a((ComponentDialog) this.target);
                break;
            }
            // Reached for kind 24 and any other unlisted value, so the target must then be a
            // FullyDrawnReporter.
            default: {
                FullyDrawnReporter.a((FullyDrawnReporter) this.target);
                break;
            }
        }
    }
}
