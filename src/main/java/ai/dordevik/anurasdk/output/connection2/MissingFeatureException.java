/*
 * Unsupported-operation error that carries the unavailable Feature. Its message is rebuilt on each
 * call as "Missing " followed by that feature.
 */
package ai.dordevik.anurasdk.output.connection2;

import com.google.android.gms.common.Feature;

public final class MissingFeatureException extends UnsupportedOperationException {

    public final Feature feature;

    public MissingFeatureException(Feature feature) {
        this.feature = feature;
    }

    @Override
    public final String getMessage() {
        return "Missing " + this.feature;
    }
}
