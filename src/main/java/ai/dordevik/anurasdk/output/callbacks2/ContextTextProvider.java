/*
 * Interface that produces a String from an Android Context through describe.
 */
package ai.dordevik.anurasdk.output.callbacks2;

import android.content.Context;

public interface ContextTextProvider {
    String describe(Context context);
}
