/*
 * Singleton MessageInitializer; its static block builds four unmodifiable single-entry class maps
 * for MessageType, with ExtensionInfo values 1 to 4 and FieldType.DEFAULT.
 */
package ai.dordevik.anurasdk.output.camera2;

import ai.dordevik.anurasdk.output.encoders.MessageInitializer;
import ai.dordevik.anurasdk.output.error.InlineUtils;
import ai.dordevik.anurasdk.output.registry.CommonUtils;

public final class MetricEncoder implements MessageInitializer {
    public static final MetricEncoder INSTANCE = new MetricEncoder();

    static {
        CommonUtils.copyUnmodifiable(CommonUtils.singletonClassMap(MessageType.class, new ExtensionInfo(1, FieldType.DEFAULT)));
        CommonUtils.copyUnmodifiable(CommonUtils.singletonClassMap(MessageType.class, new ExtensionInfo(2, FieldType.DEFAULT)));
        CommonUtils.copyUnmodifiable(CommonUtils.singletonClassMap(MessageType.class, new ExtensionInfo(3, FieldType.DEFAULT)));
        CommonUtils.copyUnmodifiable(CommonUtils.singletonClassMap(MessageType.class, new ExtensionInfo(4, FieldType.DEFAULT)));
    }

    @Override
    public final void encode(Object value, Object context) {
        // encode produces no output: every call throws the exception that InlineUtils.classCastOf
        // returns for the given value, whatever the context.
        throw InlineUtils.classCastOf(value);
    }
}
