/*
 * Lists the two measurement kinds, blood pressure and blood glucose.
 */
package ai.dordevik.anurasdk.output.bloodocr;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum MeasureType {
    BLOOD_PRESSURE,
    BLOOD_GLUCOSE;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
