/*
 * Creates its shared instance at class load and passes two single-entry maps, MessageType.class to
 * ExtensionInfo numbered 1 and then 2, to CommonUtils.copyUnmodifiable, storing neither copy.
 */
package ai.dordevik.anurasdk.output.camera2;

import ai.dordevik.anurasdk.output.message.MessageInitializer;
import ai.dordevik.anurasdk.output.error.InlineUtils;
import ai.dordevik.anurasdk.output.registry.CommonUtils;

public final class RegistrarTwoAlt implements MessageInitializer {
    public static final RegistrarTwoAlt INSTANCE;

    static {
        RegistrarTwoAlt registrar = new RegistrarTwoAlt();
        INSTANCE = registrar;
        CommonUtils.copyUnmodifiable(CommonUtils.singletonClassMap(
                MessageType.class,
                new ExtensionInfo(1, FieldType.DEFAULT)));
        CommonUtils.copyUnmodifiable(CommonUtils.singletonClassMap(
                MessageType.class,
                new ExtensionInfo(2, FieldType.DEFAULT)));
    }

    @Override
    public final void initialize(Object message, Object registry) {
        // Never completes normally: it throws what InlineUtils.classCastOf returns for the
        // message.
        throw InlineUtils.classCastOf(message);
    }
}
