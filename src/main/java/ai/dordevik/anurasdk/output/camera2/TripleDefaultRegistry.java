/*
 * Provides a singleton initializer. Loading the class freezes properties for three fields, and its
 * write hook refuses any object.
 */
package ai.dordevik.anurasdk.output.camera2;

import ai.dordevik.anurasdk.output.encoding.MessageInitializer;
import ai.dordevik.anurasdk.output.error.InlineUtils;
import ai.dordevik.anurasdk.output.camera2.ExtensionInfo;

public final class TripleDefaultRegistry implements MessageInitializer {

    /**
     * Reading this field first loads the class, which runs the static block.
     */
    public static final TripleDefaultRegistry INSTANCE = new TripleDefaultRegistry();

    // Builds the properties of fields 1 to 3; the results are not kept.
    static {
        ExtensionInfo.freeze(ExtensionInfo.of(MessageType.class, new Value(1, FieldType.DEFAULT)));
        ExtensionInfo.freeze(ExtensionInfo.of(MessageType.class, new Value(2, FieldType.DEFAULT)));
        ExtensionInfo.freeze(ExtensionInfo.of(MessageType.class, new Value(3, FieldType.DEFAULT)));
    }

    @Override
    public final void rejectWrite(Object obj, Object store) {

        // Never returns normally; the exception is built from obj, and store is ignored.
        throw InlineUtils.classCastOf(obj);
    }



}
