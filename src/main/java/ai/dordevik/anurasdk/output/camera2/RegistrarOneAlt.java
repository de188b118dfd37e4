/*
 * Creates one shared instance at class load and gives CommonUtils.copyUnmodifiable a single map
 * from MessageType.class to ExtensionInfo number 1, discarding the copy.
 */
package ai.dordevik.anurasdk.output.camera2;

import ai.dordevik.anurasdk.output.message.MessageInitializer;
import ai.dordevik.anurasdk.output.error.InlineUtils;
import ai.dordevik.anurasdk.output.registry.CommonUtils;

public final class RegistrarOneAlt implements MessageInitializer {
    public static final RegistrarOneAlt INSTANCE;

    static {
        RegistrarOneAlt registrar = new RegistrarOneAlt();
        INSTANCE = registrar;
        CommonUtils.copyUnmodifiable(CommonUtils.singletonClassMap(
                MessageType.class,
                new ExtensionInfo(1, FieldType.DEFAULT)));
    }

    @Override
    public final void initialize(Object message, Object registry) {
        // Always throws, using the exception InlineUtils.classCastOf makes from the message.
        throw InlineUtils.classCastOf(message);
    }
}
