/*
 * Float-to-float function that returns a value inside the range for which transform yields the
 * marker object. It clamps first, then tries an edge offset by step, and finally falls back to the
 * clamped threshold. The fallback is returned without being checked against the marker.
 */
package ai.dordevik.anurasdk.output.measure;

import ai.dordevik.anurasdk.output.metric.HealthStatus;

import kotlin.jvm.functions.Function1;
import kotlin.ranges.ClosedFloatingPointRange;
import kotlin.ranges.ClosedRange;
import kotlin.ranges.RangesKt;

public final class RangeSnapper implements Function1 {
     public final ClosedFloatingPointRange range;
     public final Function1 transform;
     public final HealthStatus marker;
     public final float threshold;
     public final float step;

    public RangeSnapper(ClosedFloatingPointRange range, Function1 transform, HealthStatus marker, float threshold,
            float step) {
        this.range = range;
        this.transform = transform;
        this.marker = marker;
        this.threshold = threshold;
        this.step = step;
    }

    // Clamps the value into the range; if the result does not map to the marker,
    // tries the nearer range edge (offset by step), then falls back to the threshold.
    @Override
    public final Object invoke(Object value) {
        float it = (Float) value;
        ClosedRange<Float> range = this.range;
        Float clamped = RangesKt.coerceIn(it, range.getStart().floatValue(), range.getEndInclusive().floatValue());
        Object status = this.transform.invoke(clamped);
        Float snapped;
        // Compares by identity, so transform must return the same marker instance for a match.
        if (status != this.marker) {
            if (clamped >= this.threshold) {
                // The outer clamp keeps the result inside the range when step exceeds the range
                // width. For example, range 0..3 with step 5 gives -2, which is clamped to 0.
                snapped = RangesKt.coerceIn(range.getEndInclusive().floatValue() - this.step, range.getStart().floatValue(), range.getEndInclusive().floatValue());
            } else {
                snapped = RangesKt.coerceIn(range.getStart().floatValue() + this.step, range.getStart().floatValue(), range.getEndInclusive().floatValue());
            }
            Object transform = this.transform.invoke(snapped);
            if (transform != this.marker) {
                // For example, with range 0..100, threshold 50 and step 5, input 120 clamps to
                // 100. If neither 100 nor 95 maps to the marker, the result is 50.
                clamped = RangesKt.coerceIn(this.threshold, range.getStart().floatValue(), range.getEndInclusive().floatValue());
            } else {
                clamped = snapped;
            }
        }

        return clamped;
    }
}
