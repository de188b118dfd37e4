/*
 * Provides a singleton initializer. Loading the class builds and freezes properties for fields 1
 * and 2, and its write hook refuses every object.
 */
package ai.dordevik.anurasdk.output.camera2;

import ai.dordevik.anurasdk.output.encoding.MessageInitializer;
import ai.dordevik.anurasdk.output.error.InlineUtils;
import ai.dordevik.anurasdk.output.camera2.ExtensionInfo;

public final class PairDefaultRegistry implements MessageInitializer {

    public static final PairDefaultRegistry INSTANCE = new PairDefaultRegistry();

    // Builds the properties of fields 1 and 2; the results are not kept.
    static {
        ExtensionInfo.freeze(ExtensionInfo.of(MessageType.class, new Value(1, FieldType.DEFAULT)));
        ExtensionInfo.freeze(ExtensionInfo.of(MessageType.class, new Value(2, FieldType.DEFAULT)));
    }

    @Override
    public final void rejectWrite(Object obj, Object store) {

        // Never returns normally; the thrown exception is built from obj, and store is not used.
        throw InlineUtils.classCastOf(obj);


    }


}
