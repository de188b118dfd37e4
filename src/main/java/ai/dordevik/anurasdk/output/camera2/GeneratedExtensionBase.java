/*
 * Reads an extension value from a message's extension storage after checking that the extension
 * belongs to this message type.
 */
package ai.dordevik.anurasdk.output.camera2;

import java.util.ArrayList;
import java.util.List;

public abstract class GeneratedExtensionBase extends GeneratedMessageBase implements MessageLite {
    protected ExtensionStorage extensions;

    public final Object getExtension(ExtensionDescriptorHolder holder) {
        // Request 6 asks the subclass's dispatch for its default instance, as in ConfigMessage,
        // and the check compares by identity.
        if (holder.containingType != (GeneratedMessageBase) dispatch(6, null)) {
            throw new IllegalArgumentException("This extension is for a different message type.  Please make sure that you are not suppressing any generics type warnings.");
        }
        ExtensionStorage storage = this.extensions;
        FieldMap fieldMap = storage.fields;
        FieldDescriptor field = holder.descriptor;
        Object result = fieldMap.get(field);
        // An absent field gives the extension's default value instead of null.
        if (result == null) {
            return holder.defaultValue;
        }
        // For enum-typed fields the stored value is read as a List, and its elements are copied
        // into a new ArrayList before it is returned.
        if (field.fieldType.getWireType() == WireType.ENUM) {
            ArrayList list = new ArrayList<>();
            for (Object element : (List) result) {
                if (field.fieldType.getWireType() == WireType.ENUM) {
                    ((Integer) element).getClass();
                    throw null;
                }
                list.add(element);
            }
            return list;
        }
        return result;
    }
}
