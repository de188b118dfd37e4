/*
 * Singleton MessageInitializer; its static block builds two unmodifiable single-entry class maps
 * for MessageType, with ExtensionInfo values 1 and 2 and FieldType.DEFAULT.
 */
package ai.dordevik.anurasdk.output.camera2;

import ai.dordevik.anurasdk.output.encoders.MessageInitializer;
import ai.dordevik.anurasdk.output.error.InlineUtils;
import ai.dordevik.anurasdk.output.registry.CommonUtils;

public final class StatusEncoder implements MessageInitializer {
    public static final StatusEncoder INSTANCE = new StatusEncoder();

    static {
        CommonUtils.copyUnmodifiable(CommonUtils.singletonClassMap(MessageType.class, new ExtensionInfo(1, FieldType.DEFAULT)));
        CommonUtils.copyUnmodifiable(CommonUtils.singletonClassMap(MessageType.class, new ExtensionInfo(2, FieldType.DEFAULT)));
    }

    @Override
    public final void encode(Object value, Object context) {
        // encode never writes output; each call throws the exception that InlineUtils.classCastOf
        // returns for the value.
        throw InlineUtils.classCastOf(value);
    }
}
