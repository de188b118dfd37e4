/*
 * Lookup from okhttp logging levels to small ints for use in a switch statement.
 */
package ai.dordevik.anurasdk.output.login2;

import okhttp3.logging.HttpLoggingInterceptor;

// Switch table for okhttp logging levels.
public abstract class LogLevelMapping {
    public static final int[] $SwitchMap$okhttp3$logging$HttpLoggingInterceptor$Level;

    static {
        int[] mapping = new int[HttpLoggingInterceptor.Level.values().length];
        try {
            // BODY maps to 1 and every other level stays 0. A missing BODY constant is caught and
            // leaves the table all zeros.
            mapping[HttpLoggingInterceptor.Level.BODY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$okhttp3$logging$HttpLoggingInterceptor$Level = mapping;
    }
}
