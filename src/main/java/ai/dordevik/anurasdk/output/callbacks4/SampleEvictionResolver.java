/*
 * Adapts a captured long either to a CameraX future resolver or to a bandwidth sample eviction
 * test, forwarding each to a static helper.
 */
package ai.dordevik.anurasdk.output.callbacks4;

import androidx.camera.camera2.internal.Camera2CameraControlImpl;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.media3.common.util.Clock;
import androidx.media3.exoplayer.upstream.experimental.SlidingWeightedAverageBandwidthStatistic;

import java.util.Deque;

public final class SampleEvictionResolver implements CallbackToFutureAdapter.Resolver, SlidingWeightedAverageBandwidthStatistic.SampleEvictionFunction {
    /**
     * Holds a Clock or a Camera2CameraControlImpl depending on the constructor used. Each
     * interface method casts it, so only the method that matches the constructor runs without
     * ClassCastException.
     */
    public final Object target;
    public final long value;

    /**
     * The two constructors take their parameters in different orders: the long comes first in the
     * Clock form, and the control comes first in the camera form.
     */
    public SampleEvictionResolver(long value, Clock clock) {
        this.value = value;
        this.target = clock;
    }

    public SampleEvictionResolver(Camera2CameraControlImpl camera2CameraControlImpl, long value) {
        this.target = camera2CameraControlImpl;
        this.value = value;
    }

    @Override // androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        return Camera2CameraControlImpl.f((Camera2CameraControlImpl) this.target, this.value, completer);
    }

    @Override // androidx.media3.exoplayer.upstream.experimental.SlidingWeightedAverageBandwidthStatistic.SampleEvictionFunction
    public final boolean shouldEvictSample(Deque deque) {
        return SlidingWeightedAverageBandwidthStatistic.a(this.value, (Clock) this.target, deque);
    }
}
