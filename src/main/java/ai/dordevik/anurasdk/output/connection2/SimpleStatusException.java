/*
 * Concrete StatusException that adds nothing beyond the Status-based message.
 */
package ai.dordevik.anurasdk.output.connection2;

import com.google.android.gms.common.api.Status;

public final class SimpleStatusException extends StatusException {

    public SimpleStatusException(Status status) {
        super(status);
    }

}
