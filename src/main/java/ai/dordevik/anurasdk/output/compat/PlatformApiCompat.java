/*
 * Static helpers that each pass one receiver object, such as a request builder, a surface view or
 * an upload sink, to a single platform call. Most of them add fixed arguments. They hold no state,
 * and no call depends on another, so they can be used in any order.
 */
package ai.dordevik.anurasdk.output.compat;

import android.app.ActivityOptions;
import android.net.http.UploadDataProvider;
import android.net.http.UploadDataSink;
import android.net.http.UrlRequest;
import android.view.SurfaceView;
import android.window.SurfaceSyncGroup;

import java.util.concurrent.Executor;

public abstract class PlatformApiCompat {
    /**
     * The header name is always User-Agent, so the argument called name is the header value.
     */
    public static final void addUserAgent(UrlRequest.Builder $this$addUserAgentCompat, String name) {
        $this$addUserAgentCompat.addHeader("User-Agent", name);
    }

    public static final void setHttpMethod(UrlRequest.Builder $this$setHttpMethodCompat, String method) {
        $this$setHttpMethodCompat.setHttpMethod(method);
    }

    /**
     * Returns the builder the platform call hands back, so calls can be chained.
     */
    public static final UrlRequest.Builder enableDirectExecutor(UrlRequest.Builder $this$enableDirectExecutorCompat) {
        return $this$enableDirectExecutorCompat.setDirectExecutorAllowed(true);
    }

    /**
     * The fixed string is the name given to each new group; every call builds a new group.
     */
    public static final SurfaceSyncGroup createSurfaceSyncGroup() {
        return new SurfaceSyncGroup("exo-sync-b-334901521");
    }

    public static final void setBackgroundActivityStartMode(ActivityOptions $this$setBackgroundActivityStartMode) {
        $this$setBackgroundActivityStartMode.setPendingIntentBackgroundActivityStartMode(1);
    }

    /**
     * Passing false tells the sink that this read was not the final chunk of the upload.
     */
    public static final void notifyReadSucceeded(UploadDataSink $this$notifyReadSucceededCompat) {
        $this$notifyReadSucceededCompat.onReadSucceeded(false);
    }

    public static final void setUploadProvider(UrlRequest.Builder $this$setUploadProviderCompat, UploadDataProvider provider, Executor executor) {
        $this$setUploadProviderCompat.setUploadDataProvider(provider, executor);
    }

    /**
     * rangeValue is sent unchanged as the Range header, so the caller must already have formatted
     * it, for example "bytes=0-1023".
     */
    public static final void addRangeHeader(UrlRequest.Builder $this$addRangeHeaderCompat, String rangeValue) {
        $this$addRangeHeaderCompat.addHeader("Range", rangeValue);
    }

    public static final void addHeader(UrlRequest.Builder $this$addHeaderCompat, String name, String value) {
        $this$addHeaderCompat.addHeader(name, value);
    }

    public static final void setSurfaceLifecycle(SurfaceView $this$setSurfaceLifecycleCompat) {
        $this$setSurfaceLifecycleCompat.setSurfaceLifecycle(2);
    }
}
