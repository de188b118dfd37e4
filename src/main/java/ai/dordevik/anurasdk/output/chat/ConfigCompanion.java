/*
 * Hands out the singleton StreamChatParamSerializer as this companion's serializer.
 */
package ai.dordevik.anurasdk.output.chat;

public final class ConfigCompanion {

    public final ai.dordevik.anurasdk.output.serialization.Serializer serializer() {
        return StreamChatParamSerializer.INSTANCE;
    }
}
