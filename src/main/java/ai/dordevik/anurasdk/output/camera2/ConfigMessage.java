/*
 * Defines a message with four optional FieldValue fields and tracks which are set in a bit mask. A
 * shared default instance is registered with GeneratedMessageBase when the class loads. Static
 * setters store a value and set its bit, and dispatch answers the base class's numbered requests
 * for metadata, new instances, builders and the default.
 */
package ai.dordevik.anurasdk.output.camera2;

public final class ConfigMessage extends GeneratedMessageBase implements MessageLite {
    private static final ConfigMessage DEFAULT_INSTANCE = new ConfigMessage();
    /**
     * Presence bits 1, 2, 4 and 8 mark the first to fourth value, so setting the first and third
     * gives 5.
     */
    private int bitField;
    private FieldValue firstValue;
    private FieldValue secondValue;
    private FieldValue thirdValue;
    private FieldValue fourthValue;

    static {
        GeneratedMessageBase.registerDefaultInstance(ConfigMessage.class, DEFAULT_INSTANCE);
    }

    public static ConfigBuilder newBuilder() {
        return (ConfigBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static void setFirstValue(ConfigMessage msg, FieldValue value) {
        msg.firstValue = value;
        msg.bitField |= 1;
    }

    public static void setSecondValue(ConfigMessage msg, FieldValue value) {
        msg.secondValue = value;
        msg.bitField |= 2;
    }

    public static void setThirdValue(ConfigMessage msg, FieldValue value) {
        msg.thirdValue = value;
        msg.bitField |= 4;
    }

    public static void setFourthValue(ConfigMessage msg, FieldValue value) {
        msg.fourthValue = value;
        msg.bitField |= 8;
    }

    @Override
    public final Object dispatch(int enumValue, GeneratedMessageBase msg) {
        // Requests are numbered from 1, so request 1 reaches case 0 and returns 1 as a byte, and
        // request 2 has no case and returns null.
        switch (enumValue - 1) {
            case 0:
                return (byte)1;
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", ""});
            case 3:
                return new ConfigMessage();
            case 4:
                return new ConfigBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
