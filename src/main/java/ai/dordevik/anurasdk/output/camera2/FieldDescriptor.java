/*
 * Holds a field's JavaType; compareTo casts its argument to FieldDescriptor and then reports every
 * pair as equal.
 */
package ai.dordevik.anurasdk.output.camera2;

public final class FieldDescriptor implements Comparable {
    public final JavaType fieldType;

    public FieldDescriptor(JavaType fieldType) {
        this.fieldType = fieldType;
    }

    @Override
    public final int compareTo(Object o) {
        ((FieldDescriptor) o).getClass();
        return 0;
    }
}
