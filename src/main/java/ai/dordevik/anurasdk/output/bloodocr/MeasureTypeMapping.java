package ai.dordevik.anurasdk.output.bloodocr;

// Maps MeasureType ordinals to the case numbers used by switches over MeasureType
public abstract class MeasureTypeMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // Case numbers start at 1, so an ordinal slot left at 0 matches no case.
        int[] mapping = new int[MeasureType.values().length];
        // Each entry is guarded, so a missing constant leaves its slot at 0 instead of failing
        // class loading.
        try {
            mapping[MeasureType.BLOOD_PRESSURE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[MeasureType.BLOOD_GLUCOSE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $EnumSwitchMapping$0 = mapping;
    }
}
