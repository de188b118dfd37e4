/*
 * Provides a singleton initializer that freezes properties for field 1 when loaded and refuses
 * every write.
 */
package ai.dordevik.anurasdk.output.camera2;

import ai.dordevik.anurasdk.output.encoding.MessageInitializer;
import ai.dordevik.anurasdk.output.error.InlineUtils;
import ai.dordevik.anurasdk.output.camera2.ExtensionInfo;

public final class SingleDefaultRegistryB implements MessageInitializer {

    public static final SingleDefaultRegistryB INSTANCE = new SingleDefaultRegistryB();

    // Builds the properties of field 1; the result is not kept.
    static {
        ExtensionInfo.freeze(ExtensionInfo.of(MessageType.class, new Value(1, FieldType.DEFAULT)));
    }

    @Override
    public final void rejectWrite(Object obj, Object store) {

       // Never returns normally; the exception is built from obj, and store is unused.
       throw InlineUtils.classCastOf(obj);


    }



}
