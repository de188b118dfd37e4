/*
 * Implements several single-method callback interfaces from Media3, Room, MediaPipe and the app in
 * one class, so a single instance can be passed wherever any of them is expected. Only apply()
 * reads type, choosing a Bundle conversion or factory call for its input. Every other method
 * ignores type and behaves the same on all instances. The window-insets callback feeds system bar
 * sizes into HomeLiveDataHolder, and the two listener-set callbacks are invoked by ListenerSet
 * once per registered listener.
 */
package ai.dordevik.anurasdk.output.converters

import ai.dordevik.anurasdk.core.AnuraVideoFrame
import ai.dordevik.anurasdk.output.home.HomeLiveDataHolder
import ai.dordevik.anurasdk.output.function.ValueFunction
import ai.dordevik.anurasdk.render.Render

import android.os.Bundle
import android.view.SurfaceView
import android.view.View

import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.media3.common.DebugViewProvider
import androidx.media3.common.FlagSet
import androidx.media3.common.Format
import androidx.media3.common.Label
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.StreamKey
import androidx.media3.common.Timeline
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.Tracks
import androidx.media3.common.text.Cue
import androidx.media3.common.util.Clock
import androidx.media3.common.util.ListenerSet
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.cache.CacheKeyFactory
import androidx.media3.exoplayer.MediaExtractorCompat
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector
import androidx.media3.extractor.Extractor
import androidx.media3.extractor.metadata.id3.Id3Decoder
import androidx.media3.extractor.mp3.Mp3Extractor
import androidx.media3.extractor.mp4.Mp4Extractor
import androidx.media3.extractor.mp4.Track
import androidx.media3.extractor.text.CuesWithTiming
import androidx.media3.extractor.text.CuesWithTimingSubtitle
import androidx.room.support.AutoCloser

import com.google.mediapipe.solutioncore.ErrorListener

// One class serving several single-method interfaces; [type] selects what apply() does.
class Converter(@JvmField val type: Int) :
    Id3Decoder.FramePredicate,
    ValueFunction,
    OnApplyWindowInsetsListener,
    AutoCloser.Watch,
    Render.UpdateFrameListener,
    DebugViewProvider,
    ListenerSet.Event<Any?>,
    ErrorListener,
    CacheKeyFactory,
    ListenerSet.IterationFinishedEvent<Any?> {
    /**
     * Conversions come in pairs: 8/9 for Label, 11/13 for StreamKey, 12/14 for subtitle
     * configurations, 19/20 for track overrides and 21/22 for track groups, while 2 and 25 write
     * Cue bundles and 24 reads one; an input that does not match its branch's cast throws
     * ClassCastException.
     */
    override fun apply(input: Any?): Any? {
        // Any type without a branch, such as 0, 4 to 7, 15, 23, 26, a negative number or anything
        // above 27, falls to the else branch, which requires an Extractor input.
        return when (type) {
            1 -> Mp4Extractor.a(input as Track)
            2 -> (input as Cue).toSerializableBundle()
            3 -> CuesWithTimingSubtitle.a(input as CuesWithTiming)
            8 -> (input as Label).toBundle()
            9 -> Label.fromBundle(input as Bundle)
            10 -> Format.a(input as Label)
            11 -> (input as StreamKey).toBundle()
            12 -> (input as MediaItem.SubtitleConfiguration).toBundle()
            13 -> StreamKey.fromBundle(input as Bundle)
            14 -> MediaItem.SubtitleConfiguration.fromBundle(input as Bundle)
            // Types 16, 17 and 18 only read from bundles; no branch here writes a Window, Period
            // or Format bundle.
            16 -> Timeline.Window.fromBundle(input as Bundle)
            17 -> Timeline.Period.fromBundle(input as Bundle)
            18 -> Format.fromBundle(input as Bundle)
            19 -> (input as TrackSelectionOverride).toBundle()
            20 -> TrackSelectionOverride.fromBundle(input as Bundle)
            21 -> (input as Tracks.Group).toBundle()
            22 -> Tracks.Group.fromBundle(input as Bundle)
            24 -> Cue.fromBundle(input as Bundle)
            25 -> (input as Cue).toBinderBasedBundle()
            // A new analytics collector is built around the given clock on every call; none is
            // reused.
            27 -> DefaultAnalyticsCollector(input as Clock)
            else -> MediaExtractorCompat.a(input as Extractor)
        }
    }

    /**
     * Ignores type and delegates entirely to CacheKeyFactory.b, so every instance builds keys the
     * same way.
     */
    override fun buildCacheKey(dataSpec: DataSpec): String {
        return CacheKeyFactory.b(dataSpec)
    }

    /**
     * Id3Decoder passes the ID3 major version and the four frame-id characters as these five ints;
     * the keep-or-skip decision comes from Mp3Extractor.b.
     */
    override fun evaluate(i: Int, i2: Int, i3: Int, i4: Int, i5: Int): Boolean {
        return Mp3Extractor.b(i, i2, i3, i4, i5)
    }

    override fun getDebugPreviewSurfaceView(i: Int, i2: Int): SurfaceView? {
        return DebugViewProvider.a(i, i2)
    }

    /**
     * Delegates the millisecond reading that AutoCloser.Watch asks for straight back to
     * AutoCloser.a.
     */
    override fun getMillis(): Long {
        return AutoCloser.a()
    }

    override fun invoke(obj: Any?) {
        // Each registered listener is cast to Player.Listener and told the first frame was
        // rendered, so a listener of any other type throws here.
        val player: Player.Listener = obj as Player.Listener
        player.onRenderedFirstFrame()
    }

    override fun invoke(obj: Any?, flagSet: FlagSet) {
        // Runs after a round of events reaches a listener, with flagSet holding the event flags
        // gathered in that round.
        DefaultAnalyticsCollector.p0(obj as AnalyticsListener, flagSet)
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        // postValue delivers each side to main-thread observers asynchronously and separately; for
        // example, a 63 px status bar with no other bars gives insetTop 63 and 0 for the other
        // three sides.
        HomeLiveDataHolder.insetLeft.postValue(systemBarsInsets.left)
        HomeLiveDataHolder.insetTop.postValue(systemBarsInsets.top)
        HomeLiveDataHolder.insetRight.postValue(systemBarsInsets.right)
        HomeLiveDataHolder.insetBottom.postValue(systemBarsInsets.bottom)
        // Returning the insets unconsumed lets child views still receive and apply them.
        return insets
    }

    /**
     * The message string is never read; output appears on standard error only when the exception
     * is non-null.
     */
    override fun onError(str: String?, e: RuntimeException?) {
        if (e != null) {
            e.printStackTrace()
        }
    }

    override fun onUpdateFrame(frame: AnuraVideoFrame) {
        // Frames are ignored.
    }
}
