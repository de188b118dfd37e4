package ai.dordevik.anurasdk.output.camera2;

/**
 * Returns the first of two values that is not null.
 */
public abstract class NullSafe {
    /**
     * Returns first when it is non-null. Throws only when both values are null.
     */
    public static <T> T firstNonNull(T first, T second) {
            if (first != null) return first;
            if (second != null) return second;

            throw new NullPointerException("Both parameters are null");
    }
}
