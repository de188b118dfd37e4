// Stand-in for a string helper of the device-id SDK (not available), read by
// camera2/SystemConfigFiles: appends the parts to the builder and returns its text.
package ai.dordevik.anurasdk.output.text;

public final class TextFormatter {
    public static String appendAll(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }
}
