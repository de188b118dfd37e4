/*
 * Singleton MessageInitializer; its static block builds three unmodifiable single-entry class maps
 * for MessageType, with ExtensionInfo values 1 to 3 and FieldType.DEFAULT.
 */
package ai.dordevik.anurasdk.output.camera2;

import ai.dordevik.anurasdk.output.encoders.MessageInitializer;
import ai.dordevik.anurasdk.output.error.InlineUtils;
import ai.dordevik.anurasdk.output.registry.CommonUtils;

public final class EventEncoder implements MessageInitializer {
    public static final EventEncoder INSTANCE = new EventEncoder();

    static {
        CommonUtils.copyUnmodifiable(CommonUtils.singletonClassMap(MessageType.class, new ExtensionInfo(1, FieldType.DEFAULT)));
        CommonUtils.copyUnmodifiable(CommonUtils.singletonClassMap(MessageType.class, new ExtensionInfo(2, FieldType.DEFAULT)));
        CommonUtils.copyUnmodifiable(CommonUtils.singletonClassMap(MessageType.class, new ExtensionInfo(3, FieldType.DEFAULT)));
    }

    @Override
    public final void encode(Object value, Object context) {
        // encode writes nothing: every call ends by throwing the exception that
        // InlineUtils.classCastOf returns for the value.
        throw InlineUtils.classCastOf(value);
    }
}
