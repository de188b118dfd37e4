package ai.dordevik.anurasdk.output.json

import ai.dordevik.anurasdk.output.serialization.KSerializer
import ai.dordevik.anurasdk.output.serialization.Serializable

/**
 * A primitive [JsonElement].
 */
@Serializable(with = JsonPrimitiveValueSerializer::class)
sealed class JsonPrimitiveValue : JsonElement() {
    /**
     * Content of the primitive.
     */
    abstract val content: String

    /**
     * Prints only the content with nothing added, so string and non-string primitives can print
     * alike; use isString to tell them apart.
     */
    override fun toString(): String = content

    /**
     * Indicates whether this [JsonPrimitiveValue] holds a string
     */
    abstract val isString: Boolean

    companion object {
        /**
         * Returns the serializer for [JsonPrimitiveValue]
         */
        fun serializer(): KSerializer<JsonPrimitiveValue> = JsonPrimitiveValueSerializer
    }
}
