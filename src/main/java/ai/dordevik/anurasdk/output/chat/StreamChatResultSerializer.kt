/*
 * Converts StreamChatResult objects to and from a four-element encoded form made of data,
 * isReasoning, isEnd and model. The descriptor fixes the element indices, childSerializers
 * supplies a serializer for each index in the same order, and deserialize fills local variables by
 * index while setting one mask bit per element read. serialize hands the element writes to
 * StreamChatResult's write$Self inside an opened structure.
 */
package ai.dordevik.anurasdk.output.chat

import ai.dordevik.anurasdk.output.Pb.b
import ai.dordevik.anurasdk.output.Pb.t
import ai.dordevik.anurasdk.output.Rb.g
import ai.dordevik.anurasdk.output.Sb.j
import ai.dordevik.anurasdk.output.Sb.l
import ai.dordevik.anurasdk.output.Tb.A0
import ai.dordevik.anurasdk.output.Tb.K
import ai.dordevik.anurasdk.output.Tb.P0

import com.midator.pulse.feature.aichat.request.StreamChatResult

object StreamChatResultSerializer : K<StreamChatResult> {
    override val descriptor: g =
        A0("com.midator.pulse.feature.aichat.request.StreamChatResult", this, 4).apply {
            addElement("data", false)
            // isReasoning and isEnd are added with true as the second argument, while data and
            // model get false.
            addElement("isReasoning", true)
            addElement("isEnd", true)
            addElement("model", false)
        }

    override fun childSerializers(): Array<b<*>> {
        return arrayOf(
            P0,
            ai.dordevik.anurasdk.output.Tb.i,
            ai.dordevik.anurasdk.output.Tb.i,
            P0
        )
    }

    override fun deserialize(decoder: j): StreamChatResult {
        val descriptor = this.descriptor
        val beginStructure = decoder.beginStructure(descriptor)
        var data: String? = null
        var model: String? = null
        // Both booleans start false, and they keep that value when the indexed path never sees
        // index 1 or 2.
        var isReasoning = false
        var isEnd = false
        // One bit per element that was read, checked by the constructor
        var seenMask = 0
        if (beginStructure.decodeSequentially()) {
            data = beginStructure.decodeStringElement(descriptor, 0)
            isReasoning = beginStructure.decodeBooleanElement(descriptor, 1)
            isEnd = beginStructure.decodeBooleanElement(descriptor, 2)
            model = beginStructure.decodeStringElement(descriptor, 3)
            // 15 sets the four low bits, one per element, because sequential decoding reads every
            // element.
            seenMask = 15
        } else {
            var decoding = true
            while (decoding) {
                // Index -1 ends the loop; for example, input holding only data and isEnd leaves
                // seenMask at 1 or 4 = 5.
                val decodeElementIndex = beginStructure.decodeElementIndex(descriptor)
                when (decodeElementIndex) {
                    -1 -> {
                        decoding = false
                    }
                    0 -> {
                        data = beginStructure.decodeStringElement(descriptor, 0)
                        seenMask = seenMask or 1
                    }
                    1 -> {
                        isReasoning = beginStructure.decodeBooleanElement(descriptor, 1)
                        seenMask = seenMask or 2
                    }
                    2 -> {
                        isEnd = beginStructure.decodeBooleanElement(descriptor, 2)
                        seenMask = seenMask or 4
                    }
                    3 -> {
                        model = beginStructure.decodeStringElement(descriptor, 3)
                        seenMask = seenMask or 8
                    }
                    else -> {
                        // Unknown indices stop decoding by throwing t built from the index.
                        throw t(decodeElementIndex)
                    }
                }
            }
        }
        beginStructure.endStructure(descriptor)
        // The mask goes first and null goes last, around the four decoded values in descriptor
        // order.
        return StreamChatResult(seenMask, data, isReasoning, isEnd, model, null)
    }

    override fun serialize(encoder: l, value: StreamChatResult) {
        val beginStructure = encoder.beginStructure(this.descriptor)
        StreamChatResult.`write$Self`(value, beginStructure, this.descriptor)
        beginStructure.endStructure(this.descriptor)
    }
}
