// Stand-in for the target type that the reporting SDK's delayed task re-enables (db/CallbackHolder
// keeps one; db/DeferredCall, which stays out, calls setEnabled).
package ai.dordevik.anurasdk.output.binding;

public interface ActionTarget {
    void setEnabled(boolean enabled);
}
