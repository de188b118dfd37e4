/*
 * Holds one static untyped list shared across the process.
 */
package ai.dordevik.anurasdk.output.login2;

import java.util.ArrayList;

public abstract class PendingRegistry {
    public static final ArrayList items = new ArrayList<>();

}
