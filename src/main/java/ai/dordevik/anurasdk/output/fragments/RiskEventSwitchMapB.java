/*
 * Holds a table with the same content as RiskEventSwitchMapA. Slots are indexed by RiskEventType
 * ordinal, with 1 for RISK, 2 for EXCEPTION and 0 otherwise, for a switch to branch on.
 */
package ai.dordevik.anurasdk.output.fragments;

// Maps risk event types to switch case indices.
public abstract class RiskEventSwitchMapB {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[ai.dordevik.anurasdk.output.risk.RiskEventType.values().length];
        // A caught NoSuchFieldError leaves the slot at 0 instead of failing class load.
        try {
            mapping[ai.dordevik.anurasdk.output.risk.RiskEventType.RISK.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[ai.dordevik.anurasdk.output.risk.RiskEventType.EXCEPTION.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        $EnumSwitchMapping$0 = mapping;
    }
}
