/*
 * BaseHolder subclass that passes its int upward. It also exposes a process-wide value built once,
 * under a lock, by InitFactory.
 */
package ai.dordevik.anurasdk.output.login2;

import ai.dordevik.anurasdk.output.holder.BaseHolder;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

public final class LazyBaseHolder extends BaseHolder {
    public static final Lazy lazyInstance = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, InitFactory.INSTANCE);

    public LazyBaseHolder(int i) {
        super(i);
    }
}
