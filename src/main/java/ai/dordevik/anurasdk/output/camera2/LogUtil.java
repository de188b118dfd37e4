/*
 * Writes a message to the Android log and splits it into numbered pieces when its default-charset
 * encoding exceeds 4000 bytes.
 */
package ai.dordevik.anurasdk.output.camera2;

import ai.dordevik.anurasdk.output.error.InlineUtilsKt;

import android.util.Log;

import java.util.Arrays;

public abstract class LogUtil {
    private static final int MAX_INLOG_LEN = 4000;

    // Splits messages longer than the log line limit into numbered chunks.
    public static void printLongLog(int logLevel, String TAG, String msgs) {
        // Messages under 1000 characters skip the byte encoding entirely.
        if (msgs.length() < 1000) {
            Log.println(logLevel, TAG, msgs);
        } else {
            byte[] msgBytes = msgs.getBytes();
            if (MAX_INLOG_LEN >= msgBytes.length) {
                Log.println(logLevel, TAG, msgs);

            } else {
                int inLogNumber = 1;
                while (MAX_INLOG_LEN < msgBytes.length) {
                    String msgTruncated;
                    if (MAX_INLOG_LEN >= msgBytes.length) {
                        msgTruncated = new String(msgBytes);
                    } else {
                        msgTruncated = InlineUtilsKt.substringTrimmed(1, 0, new String(Arrays.copyOf(msgBytes, MAX_INLOG_LEN)));
                    }
                    // The number is joined to the text with no separator.
                    Log.println(logLevel, TAG, "" + inLogNumber++ + "" + msgTruncated);
                    // Advances past as many bytes as the printed piece re-encodes to, so the next
                    // piece starts where this one ended.
                    msgBytes = Arrays.copyOfRange(msgBytes, msgTruncated.getBytes().length, msgBytes.length);
                }
                // The rest, at most 4000 bytes, is printed last with the next number. If every
                // piece were a full 4000 bytes, a 9000-byte message would print as pieces 1, 2 and
                // 3.
                Log.println(logLevel, TAG, "" + inLogNumber + "" + new String(msgBytes));
            }
        }
    }
}
