/*
 * Builds a table at class load, indexed by RiskEventType ordinal, so that a switch can branch on
 * fixed case numbers: RISK gives 1, EXCEPTION gives 2, and any other constant gives 0.
 */
package ai.dordevik.anurasdk.output.fragments;

// Maps risk event types to switch case indices.
public abstract class RiskEventSwitchMapA {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[ai.dordevik.anurasdk.output.risk.RiskEventType.values().length];
        // If a constant is absent at run time, NoSuchFieldError is caught and that slot stays 0.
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
