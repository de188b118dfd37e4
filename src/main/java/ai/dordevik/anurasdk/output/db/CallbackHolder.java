/*
 * Immutable wrapper holding a single ActionTarget, fixed at construction and never reassigned.
 */
package ai.dordevik.anurasdk.output.db;

import ai.dordevik.anurasdk.output.binding.ActionTarget;

public final class CallbackHolder {
    public final ActionTarget target;

    public CallbackHolder(ActionTarget target) {
        this.target = target;
    }
}
