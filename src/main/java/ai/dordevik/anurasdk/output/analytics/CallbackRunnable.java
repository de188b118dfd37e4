/*
 * Bundles many different deferred callbacks into one Runnable type, so a receiver and a single
 * argument can be handed to an Executor or handler and run later. The integer kind, fixed at
 * construction, picks the call made in run. Receiver and argument are stored untyped and cast only
 * when run executes, so their runtime types must match what the chosen case expects or run throws
 * ClassCastException. The cases span playback metrics, audio sink and renderer events, camera
 * video capture and audio sources, the measurement pipeline, and a service binding.
 */
package ai.dordevik.anurasdk.output.analytics;

import ai.dordevik.anurasdk.core.AnalyzerResult;
import ai.dordevik.anurasdk.core.AnalyzerResult2;
import ai.dordevik.anurasdk.core.AnuraVideoFrame;
import ai.dordevik.anurasdk.core.entity.MeasurementQuestionnaire;
import ai.dordevik.anurasdk.core.internal.CameraSourceImpl;
import ai.dordevik.anurasdk.core.internal.DfxPipeImpl;
import ai.dordevik.anurasdk.core.internal.FileVideoSourceImpl;
import ai.dordevik.anurasdk.core.internal.MeasurementPipelineBase;
import ai.dordevik.anurasdk.core.internal.RenderingVideoSinkImpl;
import ai.dordevik.anurasdk.error.AnuraError;
import ai.dordevik.anurasdk.output.binding.DataHub;
import ai.dordevik.anurasdk.output.callbacks.TypedDispatcher;
import ai.dordevik.anurasdk.output.db.EventSink;
import ai.dordevik.anurasdk.output.concurrent.OfflineLicenseCallback;
import ai.dordevik.anurasdk.output.oaid.OaidManager;
import ai.dordevik.anurasdk.output.service.OaidServiceConnection;
import ai.dordevik.dfx.ConstraintResult;

import android.content.Context;
import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackStateEvent;
import android.os.IBinder;
import android.util.Log;

import androidx.camera.core.impl.DeferrableSurface;
import androidx.camera.video.Recorder;
import androidx.camera.video.VideoCapture;
import androidx.camera.video.VideoOutput;
import androidx.camera.video.internal.BufferProvider;
import androidx.camera.video.internal.audio.AudioSource;
import androidx.camera.video.internal.encoder.EncoderImpl;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.media3.exoplayer.analytics.MediaMetricsListener;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.audio.AudioSink;
import androidx.media3.exoplayer.audio.DefaultAudioSink;
import androidx.media3.exoplayer.drm.OfflineLicenseHelper;
import androidx.media3.exoplayer.offline.DownloadHelper;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.Executor;

import org.json.JSONObject;

public final class CallbackRunnable implements Runnable {
    /**
     * Listed values are 0 through 28; any other value, such as 29 or a negative number, reaches
     * the default branch and calls DownloadHelper.c, so an unlisted kind is not rejected by the
     * switch itself.
     */
    public final int kind;
    /**
     * The object the callback acts on, usually the first parameter of the static helper; for case
     * 3 it is a Context and for case 8 an Executor.
     */
    public final Object receiver;
    /**
     * The single payload forwarded with the receiver; for case 8 it is the Runnable to pass on,
     * for case 27 an IBinder.
     */
    public final Object argument;

    public CallbackRunnable(int i, Object obj, Object obj2) {
        this.kind = i;
        this.receiver = obj;
        this.argument = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Every case returns right after its one call, so no case falls through into the next.
        switch (this.kind) {
            case 0:
                MediaMetricsListener.a((MediaMetricsListener) this.receiver, (PlaybackErrorEvent) this.argument);
                return;
            case 1:
                MediaMetricsListener.b((MediaMetricsListener) this.receiver, (PlaybackMetrics) this.argument);
                return;
            case 2:
                MediaMetricsListener.e((MediaMetricsListener) this.receiver, (PlaybackStateEvent) this.argument);
                return;
            // The casts happen before the call, so a receiver that is not a Context or an argument
            // that is not a TypedDispatcher fails here rather than inside the handler.
            case 3:
                Context context = (Context) this.receiver;
                TypedDispatcher typedDispatcher = (TypedDispatcher) this.argument;
                OaidManager.ContextConfigHandler.handle(context, typedDispatcher);
                return;
            case 4:
                AudioRendererEventListener.EventDispatcher.l((AudioRendererEventListener.EventDispatcher) this.receiver, (String) this.argument);
                return;
            case 5:
                DefaultAudioSink.a((AudioSink.Listener) this.receiver, (AudioSink.AudioTrackConfig) this.argument);
                return;
            // Reads the quaternary field of the DataHub receiver, casts it to EventSink and passes
            // the JSON result straight through; if quaternary holds another type, the cast throws.
            case 6:
                ((EventSink) ((DataHub) this.receiver).quaternary).onJsonResult((JSONObject) this.argument);
                return;
            // Reports failure to the same EventSink through onErrorCode with code 0 whatever the
            // exception was; the getClass call throws NullPointerException on a null receiver
            // before the sink is reached.
            case 7:
                DataHub dataHub = (DataHub) this.receiver;
                dataHub.getClass();
                ((Exception) this.argument).getMessage();
                ((EventSink) dataHub.quaternary).onErrorCode(0);
                return;
            // Argument order is swapped compared with the fields: the Runnable goes first and the
            // Executor second into Recorder.c.
            case 8:
                Executor executor = (Executor) this.receiver;
                Recorder.c((Runnable) this.argument, executor);
                return;
            case 9:
                Recorder.g((Recorder) this.receiver, (VideoOutput.SourceState) this.argument);
                return;
            case 10:
                VideoCapture.c((VideoCapture) this.receiver, (DeferrableSurface) this.argument);
                return;
            case 11:
                AudioSource.d((AudioSource) this.receiver, (BufferProvider) this.argument);
                return;
            case 12:
                AudioSource.c((AudioSource.AudioSourceCallback) this.receiver, (Throwable) this.argument);
                return;
            case 13:
                AudioSource.f((AudioSource) this.receiver, (CallbackToFutureAdapter.Completer) this.argument);
                return;
            case 14:
                AudioSource.i((AudioSource) this.receiver, (AudioSource.AudioSourceCallback) this.argument);
                return;
            case 15:
                OfflineLicenseHelper.b((OfflineLicenseHelper) this.receiver, (OfflineLicenseCallback) this.argument);
                return;
            // Cases 16 to 26 forward frames, questionnaires, constraint results, maps, analyzer
            // results, strings and errors into the camera, DFX, file-source, pipeline and
            // rendering classes, one static helper per case.
            case 16:
                CameraSourceImpl.a((CameraSourceImpl) this.receiver, (AnuraVideoFrame) this.argument);
                return;
            case 17:
                DfxPipeImpl.d((DfxPipeImpl) this.receiver, (AnuraVideoFrame) this.argument);
                return;
            case 18:
                DfxPipeImpl.i((DfxPipeImpl) this.receiver, (MeasurementQuestionnaire) this.argument);
                return;
            case 19:
                DfxPipeImpl.h((DfxPipeImpl) this.receiver, (ConstraintResult) this.argument);
                return;
            case 20:
                DfxPipeImpl.K((DfxPipeImpl) this.receiver, (Map) this.argument);
                return;
            case 21:
                FileVideoSourceImpl.a((FileVideoSourceImpl) this.receiver, (AnuraVideoFrame) this.argument);
                return;
            case 22:
                MeasurementPipelineBase.K((MeasurementPipelineBase) this.receiver, (AnalyzerResult2) this.argument);
                return;
            case 23:
                MeasurementPipelineBase.L((MeasurementPipelineBase) this.receiver, (String) this.argument);
                return;
            case 24:
                MeasurementPipelineBase.d((MeasurementPipelineBase) this.receiver, (AnalyzerResult) this.argument);
                return;
            case 25:
                MeasurementPipelineBase.b((MeasurementPipelineBase) this.receiver, (AnuraError) this.argument);
                return;
            case 26:
                RenderingVideoSinkImpl.a((RenderingVideoSinkImpl) this.receiver, (AnuraVideoFrame) this.argument);
                return;
            // Places the IBinder from a service connection into the connection's binderQueue; any
            // Throwable from that step is caught and logged with its message instead of escaping
            // run, so the thread running this task carries on.
            case 27:
                OaidServiceConnection oaidServiceConnection2 = (OaidServiceConnection) this.receiver;
                IBinder iBinder = (IBinder) this.argument;
                oaidServiceConnection2.getClass();
                try {
                    System.currentTimeMillis();
                    oaidServiceConnection2.binderQueue.offer(iBinder);
                } catch (Throwable th) {
                    Log.e("OaidSerivceConnection", "onServiceConnected  " + th.getMessage());
                }
                return;
            case 28:
                EncoderImpl.m((EncoderImpl) this.receiver, (CallbackToFutureAdapter.Completer) this.argument);
                return;
            // Reached for kind 29 and for any other unlisted value; the argument must be an
            // IOException for the cast to succeed.
            default:
                DownloadHelper.c((DownloadHelper) this.receiver, (IOException) this.argument);
                return;
        }
    }
}
