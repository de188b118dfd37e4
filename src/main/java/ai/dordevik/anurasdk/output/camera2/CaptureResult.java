/*
 * Bundles six values read from a binding object into an immutable result that compares and hashes
 * by value. The constructor copies each field by cast, and equals checks the six fields in
 * declaration order, stopping at the first mismatch. hashCode mixes the same six values in the
 * same order.
 */
package ai.dordevik.anurasdk.output.camera2;

import ai.dordevik.anurasdk.output.databinding2.CameraFoodRecordItemBinding;
import ai.dordevik.anurasdk.output.util.EqualityUtils;

import java.util.Arrays;

public final class CaptureResult {
    public final ResultHeader header;
    public final ResultMetrics metrics;
    public final ResultLandmarks landmarks;
    public final ResultBounds bounds;
    public final Boolean valid;
    public final Float score;

    /**
     * Each cast throws ClassCastException when the binding field holds another type; a null field
     * passes the cast and stays null.
     */
    public CaptureResult(CameraFoodRecordItemBinding b) {
        this.header = (ResultHeader) b.header;
        this.metrics = (ResultMetrics) b.metrics;
        this.landmarks = (ResultLandmarks) b.landmarks;
        this.bounds = (ResultBounds) b.bounds;
        this.valid = (Boolean) b.valid;
        this.score = (Float) b.score;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof CaptureResult)) {
            return false;
        } else {
            CaptureResult result = (CaptureResult) other;
            if (!EqualityUtils.areEqual(this.header, result.header)) {
                return false;
            } else if (!EqualityUtils.areEqual(this.metrics, result.metrics)) {
                return false;
            } else if (!EqualityUtils.areEqual(this.landmarks, result.landmarks)) {
                return false;
            } else if (!EqualityUtils.areEqual(this.bounds, result.bounds)) {
                return false;
            } else if (!EqualityUtils.areEqual(this.valid, result.valid)) {
                return false;
            } else {
                return EqualityUtils.areEqual(this.score, result.score);
            }
        }
    }

    @Override
    public final int hashCode() {
        // Arrays.hashCode counts a null element as 0 and weights earlier fields by higher powers
        // of 31, so swapping two values generally changes the hash.
        Object[] values = new Object[]{this.header, this.metrics, this.landmarks, this.bounds, this.valid, this.score};
        return Arrays.hashCode(values);
    }
}
