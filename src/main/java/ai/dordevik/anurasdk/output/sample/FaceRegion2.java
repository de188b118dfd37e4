/*
 * Names three facial regions: the forehead and the left and right cheeks.
 */
package ai.dordevik.anurasdk.output.sample;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum FaceRegion2 {
   FOREHEAD, LEFT_CHEEK, RIGHT_CHEEK;

   private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries( values() );
}
