/*
 * Orders objects for sorting, with the order picked by the variant number. Variants 0 to 2 put
 * Pulse records oldest first by create time, and 3 puts them newest first. Variants 4 and 5 put
 * PulseFace records newest first, and 6 uses the objects' natural order. Variant 7 sorts FpsRange
 * values by upper bound, highest first, 8 sorts by RiskScoreCalculator category ordinal, and any
 * other number sorts by DialogRequest priority ascending.
 */
package ai.dordevik.anurasdk.output.bloodocr;

import ai.dordevik.anurasdk.output.camera.FpsRange;
import ai.dordevik.anurasdk.output.dialog4.DialogRequest;
import ai.dordevik.anurasdk.output.metric.RiskScoreCalculator;

import com.midator.pulse.db.model.Pulse;
import com.midator.pulse.db.model.PulseFace;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class CreateTimeComparator implements Comparator {
    /**
     * Fixed per instance; both arguments must have the class this variant casts to, or compare
     * throws ClassCastException.
     */
    public final int variant;

    public CreateTimeComparator(int variant) {
        this.variant = variant;
    }

    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        switch (this.variant) {
            case 0:
                // compareValues ranks null below any non-null value, so in ascending variants a
                // record with no create time comes first.
                return ComparisonsKt.compareValues(((Pulse) first).getCreateTime(), ((Pulse) second).getCreateTime());
            case 1:
                return ComparisonsKt.compareValues(((Pulse) first).getCreateTime(), ((Pulse) second).getCreateTime());
            case 2:
                return ComparisonsKt.compareValues(((Pulse) first).getCreateTime(), ((Pulse) second).getCreateTime());
            case 3:
                // Passing second before first reverses the order, so the newest record comes
                // first.
                return ComparisonsKt.compareValues(((Pulse) second).getCreateTime(), ((Pulse) first).getCreateTime());
            case 4:
                return ComparisonsKt.compareValues(((PulseFace) second).getCreateTime(), ((PulseFace) first).getCreateTime());
            case 5:
                return ComparisonsKt.compareValues(((PulseFace) second).getCreateTime(), ((PulseFace) first).getCreateTime());
            case 6:
                return ((Comparable) first).compareTo((Comparable) second);
            case 7:
                // Arguments are swapped, so ranges with upper bounds 30 and 60 sort as 60 then 30.
                return ComparisonsKt.compareValues(((FpsRange) second).upper, ((FpsRange) first).upper);
            case 8:
                return ComparisonsKt.compareValues(((RiskScoreCalculator) first).getCategory().ordinal(), ((RiskScoreCalculator) second).getCategory().ordinal());
            default:
                // Any variant above 8, or below 0, lands here.
                return ComparisonsKt.compareValues(((DialogRequest) first).priority, ((DialogRequest) second).priority);
        }
    }
}
