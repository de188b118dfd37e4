/*
 * Keeps a Kotlin Lazy whose value LazyFactory builds only on first read.
 */
package ai.dordevik.anurasdk.output.chat;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class SerializerHolder {

    public static final Lazy serializerLazy$delegate = LazyKt.lazy(new ai.dordevik.anurasdk.output.factories.LazyFactory(19));
}
