/*
 * Hands out the singleton NewChatParamSerializer as this companion's serializer.
 */
package ai.dordevik.anurasdk.output.chat;

public final class DataCompanion {

    public final ai.dordevik.anurasdk.output.serialization.Serializer serializer() {
        return NewChatParamSerializer.INSTANCE;
    }
}
