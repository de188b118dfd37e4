// Stand-in for the hex digit table of the device-id SDK (not available), read by camera2/AesHexUtils.
package ai.dordevik.anurasdk.output.device;

public final class HexCodec {
    public static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();
}
