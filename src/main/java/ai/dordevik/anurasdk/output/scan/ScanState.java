/*
 * Seven scan states, plus a Kotlin EnumEntries list built once from values().
 */
package ai.dordevik.anurasdk.output.scan;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ScanState {
    NONE,
    DETECTING,
    RUNNING,
    PAUSED,
    GENERATING,
    END,
    FAILED;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
