/*
 * Checked exception whose message is "a_5: b" from a Status, with empty text when b is null.
 */
package ai.dordevik.anurasdk.output.connection2;

import com.google.android.gms.common.api.Status;

public class StatusException extends Exception {
    public StatusException(Status status) {
        super(status.a_5 + ": " + (status.b == null ? "" : status.b));
    }
}
