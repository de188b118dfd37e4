/*
 * Pairs a process-wide lazy value, built once under a lock by DefaultFactory, with an instance
 * flag.
 */
package ai.dordevik.anurasdk.output.login2;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

public final class SharedLoginState {
    public static final Lazy lazyFactory = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, DefaultFactory.INSTANCE);
    public boolean enabled;
}
