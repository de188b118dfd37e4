/*
 * Converts StreamChatParam objects to and from a structured encoded form with ten named elements.
 * The descriptor lists the element names in index order, childSerializers returns one serializer
 * per index, and deserialize reads values by those same indices, so all three must stay aligned
 * when an element is added or moved. Decoding either reads all ten elements in order or loops over
 * whatever indices the decoder reports, and records each element read in a bit mask that is passed
 * to the StreamChatParam constructor. Encoding hands the element writes to StreamChatParam's
 * write$Self.
 */
package ai.dordevik.anurasdk.output.chat

import ai.dordevik.anurasdk.output.Pb.b
import ai.dordevik.anurasdk.output.Pb.t
import ai.dordevik.anurasdk.output.Rb.g
import ai.dordevik.anurasdk.output.Sb.j
import ai.dordevik.anurasdk.output.Sb.l
import ai.dordevik.anurasdk.output.Tb.A0
import ai.dordevik.anurasdk.output.Tb.I
import ai.dordevik.anurasdk.output.Tb.K
import ai.dordevik.anurasdk.output.Tb.P0
import ai.dordevik.anurasdk.output.Tb.U

import com.midator.pulse.feature.aichat.request.StreamChatParam

object StreamChatParamSerializer : K<StreamChatParam> {
    override val descriptor: g =
        A0("com.midator.pulse.feature.aichat.request.StreamChatParam", this, 10).apply {
            addElement("sessionId", false)
            addElement("messageId", false)
            addElement("model", false)
            addElement("images", false)
            addElement("files", false)
            addElement("content", false)
            addElement("search", false)
            addElement("thinking", false)
            addElement("responesFormat", false)
            addElement("temperature", false)
        }

    override fun childSerializers(): Array<b<*>> {
        // Only indices 3 and 4, images and files, take serializers from StreamChatParam's own
        // table; the other positions use fixed serializers, so this array's order must match the
        // descriptor.
        val kSerializerArray = StreamChatParam.`$childSerializers`
        val kSerializer = kSerializerArray[3]
        val kSerializer2 = kSerializerArray[4]
        return arrayOf(
            P0,
            P0,
            P0,
            kSerializer,
            kSerializer2,
            P0,
            U,
            U,
            P0,
            I
        )
    }

    override fun deserialize(decoder: j): StreamChatParam {
        val descriptor = this.descriptor
        val beginStructure = decoder.beginStructure(descriptor)
        val kSerializerArray = StreamChatParam.`$childSerializers`
        // One bit per element that was read, checked by the constructor
        var seenMask = 0
        var sessionId: String? = null
        var messageId: String? = null
        var model: String? = null
        // images and files are held as Any? and are cast to List<*>? only when the constructor is
        // called.
        var images: Any? = null
        var files: Any? = null
        var content: String? = null
        // The numeric fields start at 0 and 0.0f, and these values remain when the indexed path
        // never sees their element; the matching mask bit then stays clear.
        var search = 0
        var thinking = 0
        var responseFormat: String? = null
        var temperature = 0.0f
        // Sequential mode reads every element in descriptor order without asking for indices, so
        // all ten bits are set at once: 1023 is 2^10 - 1.
        if (beginStructure.decodeSequentially()) {
            sessionId = beginStructure.decodeStringElement(descriptor, 0)
            messageId = beginStructure.decodeStringElement(descriptor, 1)
            model = beginStructure.decodeStringElement(descriptor, 2)
            images = beginStructure.decodeSerializableElement(descriptor, 3, kSerializerArray[3], null)
            files = beginStructure.decodeSerializableElement(descriptor, 4, kSerializerArray[4], null)
            content = beginStructure.decodeStringElement(descriptor, 5)
            search = beginStructure.decodeIntElement(descriptor, 6)
            thinking = beginStructure.decodeIntElement(descriptor, 7)
            responseFormat = beginStructure.decodeStringElement(descriptor, 8)
            temperature = beginStructure.decodeFloatElement(descriptor, 9)
            seenMask = 1023
        } else {
            var decoding = true
            while (decoding) {
                // The decoder returns the index of the next element present, or -1 when the
                // structure ends, so elements may arrive in any order and absent ones are simply
                // skipped.
                val decodeElementIndex = beginStructure.decodeElementIndex(descriptor)
                when (decodeElementIndex) {
                    -1 -> decoding = false
                    0 -> {
                        sessionId = beginStructure.decodeStringElement(descriptor, 0)
                        seenMask = seenMask or 1
                    }
                    1 -> {
                        messageId = beginStructure.decodeStringElement(descriptor, 1)
                        seenMask = seenMask or 2
                    }
                    2 -> {
                        model = beginStructure.decodeStringElement(descriptor, 2)
                        seenMask = seenMask or 4
                    }
                    3 -> {
                        images =
                            beginStructure.decodeSerializableElement(descriptor, 3, kSerializerArray[3], images)
                        seenMask = seenMask or 8
                    }
                    4 -> {
                        files =
                            beginStructure.decodeSerializableElement(descriptor, 4, kSerializerArray[4], files)
                        seenMask = seenMask or 16
                    }
                    5 -> {
                        content = beginStructure.decodeStringElement(descriptor, 5)
                        seenMask = seenMask or 32
                    }
                    6 -> {
                        search = beginStructure.decodeIntElement(descriptor, 6)
                        seenMask = seenMask or 64
                    }
                    7 -> {
                        thinking = beginStructure.decodeIntElement(descriptor, 7)
                        seenMask = seenMask or 128
                    }
                    8 -> {
                        responseFormat = beginStructure.decodeStringElement(descriptor, 8)
                        seenMask = seenMask or 256
                    }
                    9 -> {
                        temperature = beginStructure.decodeFloatElement(descriptor, 9)
                        seenMask = seenMask or 512
                    }
                    else -> throw t(decodeElementIndex)
                }
            }
        }
        beginStructure.endStructure(descriptor)
        // For example, input carrying only sessionId and content gives a mask of 1 or 32 = 33, and
        // the other fields reach the constructor still null or zero.
        return StreamChatParam(
            seenMask,
            sessionId,
            messageId,
            model,
            images as List<*>?,
            files as List<*>?,
            content,
            search,
            thinking,
            responseFormat,
            temperature,
            null
        )
    }

    /**
     * The structure is opened and closed here around write$Self, with the same descriptor that
     * deserialize uses.
     */
    override fun serialize(encoder: l, value: StreamChatParam) {
        val beginStructure = encoder.beginStructure(this.descriptor)
        StreamChatParam.`write$Self`(value, beginStructure, this.descriptor)
        beginStructure.endStructure(this.descriptor)
    }
}
