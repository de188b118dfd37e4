/*
 * On class load it builds a weak-keyed set from a WeakHashMap and keeps no reference.
 */
package ai.dordevik.anurasdk.output.connection2;

import java.util.Collections;
import java.util.WeakHashMap;

public abstract class WeakSets {
    static {
        Collections.newSetFromMap(new WeakHashMap<>());
    }
}
