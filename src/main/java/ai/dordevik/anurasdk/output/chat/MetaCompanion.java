/*
 * Hands out the singleton StreamChatResultSerializer as this companion's serializer.
 */
package ai.dordevik.anurasdk.output.chat;

public final class MetaCompanion {

    public final ai.dordevik.anurasdk.output.serialization.Serializer serializer() {
        return StreamChatResultSerializer.INSTANCE;
    }
}
