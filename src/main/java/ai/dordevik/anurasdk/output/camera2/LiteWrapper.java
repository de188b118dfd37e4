/*
 * A WrapperBase over a GeneratedMessageBase, typed as MessageLite with no added behavior.
 */
package ai.dordevik.anurasdk.output.camera2;

public final class LiteWrapper extends WrapperBase implements MessageLite {

    public LiteWrapper(GeneratedMessageBase message) {
        super(message);
    }
}
