/*
 * Wraps a message instance, and when its kind is 0 it adds handling of the instance's extension
 * storage to building and copying. Any other kind defers wholly to WrapperBase.
 */
package ai.dordevik.anurasdk.output.camera2;

/**
 * Message builder; kind 0 marks a builder of an extendable message.
 */
public final class KindedBuilder extends WrapperBase implements ReadableMessage {

    /**
     * Set once in the constructor; only the value 0 changes behavior in the methods below.
     */
    public final int kind;

    public KindedBuilder(int index, GeneratedMessageBase instance) {
        super(instance);
        kind = index;
    }

    @Override
    public GeneratedMessageBase buildPartial() {
        switch (kind) {
            case 0:
                return getMutableBuilder();
            default:
                return super.buildPartial();
        }
    }

    @Override
    public BaseMessage buildPartialBase() {
        switch (kind) {
            case 0:
               return getMutableBuilder();
            default:
                return super.buildPartialBase();

        }
    }

    @Override
    public void copyOnWrite() {
        switch (kind) {
            case 0:
                super.copyOnWrite();
                // The shared EMPTY store is left in place; any other store is replaced by its
                // clone after the superclass copy, so the copy does not keep the old store object.
                if (((GeneratedExtensionBase) this.instance).extensions
                        != ExtensionStorage.EMPTY) {
                    ((GeneratedExtensionBase) this.instance).extensions =
                            ((GeneratedExtensionBase) this.instance).extensions.clone();
                }
                break;
            default:
                super.copyOnWrite();
                break;
        }
    }

    public GeneratedExtensionBase getMutableBuilder() {
        // An instance that is no longer mutable is returned as is. Otherwise its extensions are
        // made immutable before the superclass builds it.
        if (!((GeneratedExtensionBase) instance).isMutable()) {
            return (GeneratedExtensionBase) instance;
        }
        ((GeneratedExtensionBase) instance).extensions.makeImmutable();
        return (GeneratedExtensionBase) super.buildPartial();
    }


}
