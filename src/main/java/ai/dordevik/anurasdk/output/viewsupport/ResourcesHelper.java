/*
 * Static one-call wrappers around platform APIs for resource loaders, media routing, window bar
 * appearance and memory-backed files; none adds logic beyond the call it wraps.
 */
package ai.dordevik.anurasdk.output.viewsupport;

import ai.dordevik.anurasdk.output.results.FaceResultList;

import android.content.res.loader.ResourcesLoader;
import android.content.res.loader.ResourcesProvider;
import android.media.MediaRouter2;
import android.media.RouteDiscoveryPreference;
import android.os.ParcelFileDescriptor;
import android.system.ErrnoException;
import android.system.Os;
import android.view.WindowInsetsController;

import java.io.FileDescriptor;
import java.io.IOException;

public abstract class ResourcesHelper {
    public static void noOp() {
    }

    public static ResourcesLoader newResourcesLoader() {
        return new ResourcesLoader();
    }

    public static void doNothing() {
    }

    public static void setLightStatusBars(WindowInsetsController windowInsetsController) {
        // Sets bit 8, the light status bars appearance flag; because the mask is also 8, other
        // appearance bits stay unchanged.
        windowInsetsController.setSystemBarsAppearance(8, 8);
    }

    public static ResourcesProvider loadResourcesProvider(ParcelFileDescriptor parcelFileDescriptor) throws IOException {
        // Null is passed as the assets provider, so only the resource table is loaded from the
        // descriptor.
        return ResourcesProvider.loadFromTable(parcelFileDescriptor, null);
    }

    public static MediaRouter2.ControllerCallback asControllerCallback(Object obj) {
        // Unchecked cast: an object of another type throws ClassCastException here rather than
        // when the callback is used.
        return (MediaRouter2.ControllerCallback) obj;
    }

    public static MediaRouter2.RouteCallback asRouteCallback(Object obj) {
        return (MediaRouter2.RouteCallback) obj;
    }

    public static RouteDiscoveryPreference.Builder newRouteDiscoveryBuilder(FaceResultList faceResultList) {
        // Route discovery is built with active scan set to false.
        return new RouteDiscoveryPreference.Builder(faceResultList, false);
    }

    public static FileDescriptor createMemfd() throws ErrnoException {
        // Creates an anonymous in-memory file; flags 0 means the descriptor is not close-on-exec,
        // and a failure surfaces as ErrnoException.
        return Os.memfd_create("temp.arsc", 0);
    }
}
