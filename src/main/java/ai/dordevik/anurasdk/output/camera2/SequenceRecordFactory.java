/*
 * Builds a record frame stamped with the current time, the app id from AppContextHolder and the
 * next stored sequence number for the app context. If any step throws, it builds a fallback frame
 * with time 0, an empty id and sequence 0, and returns null if that also fails.
 */
package ai.dordevik.anurasdk.output.camera2;

import ai.dordevik.anurasdk.output.value.StringValue;
import ai.dordevik.anurasdk.output.sequence.SequenceLock;
import ai.dordevik.anurasdk.output.sequence.SequenceStore;
import ai.dordevik.anurasdk.output.adapter.TaggedAdapter;
import ai.dordevik.anurasdk.output.dialog.DialogUtil;
import ai.dordevik.anurasdk.output.runtime.AppContextHolder;
import android.content.Context;

public abstract class SequenceRecordFactory {
    public static TaggedAdapter buildSequenceRecord() {
        try {
            long currentTimeMillis = System.currentTimeMillis();
            StringValue sessionField = new StringValue(AppContextHolder.get().getAppId());
            Context context = AppContextHolder.get().context;
            long sequence;
            // Holding the SequenceLock class monitor serializes the calls to
            // SequenceStore.nextSequence that are made from here.
            synchronized (SequenceLock.class) {
                sequence = SequenceStore.nextSequence(context, "alipay_cashier_ap_seq_v");
            }
            // The long sequence is narrowed to a short and wraps, so 32768 becomes -32768 and
            // 65536 becomes 0.
            return TaggedAdapter.buildFrame("", currentTimeMillis,
                    sessionField, (short) (int) sequence, new DialogUtil());
        } catch (Exception e) {
            TaggedAdapter fallbackRecord;
            try {
                fallbackRecord = TaggedAdapter.buildFrame("", 0L, new StringValue(""), (short) 0, new DialogUtil());
            } catch (Exception e2) {
                fallbackRecord = null;
            }
            return fallbackRecord;
        }
    }
}
