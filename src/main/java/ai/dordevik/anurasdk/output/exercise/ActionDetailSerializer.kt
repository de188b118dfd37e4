/*
 * Converts ActionDetail to and from a seven-element structure whose element names are listed in
 * descriptor. deserialize reads every element in index order when the decoder reports sequential
 * mode. Otherwise it loops on decodeElementIndex, reads whichever element comes next and records
 * each one in a bit mask. After endStructure it passes the mask and the values to ActionDetail's
 * constructor. serialize leaves the element writes to ActionDetail.write$Self$app_cnCommonRelease,
 * bracketed by beginStructure and endStructure.
 */
package ai.dordevik.anurasdk.output.exercise

import ai.dordevik.anurasdk.output.Pb.a
import ai.dordevik.anurasdk.output.Pb.b
import ai.dordevik.anurasdk.output.Pb.t
import ai.dordevik.anurasdk.output.Qb.nullable
import ai.dordevik.anurasdk.output.Rb.g
import ai.dordevik.anurasdk.output.Sb.j
import ai.dordevik.anurasdk.output.Sb.l
import ai.dordevik.anurasdk.output.Tb.A0
import ai.dordevik.anurasdk.output.Tb.K
import ai.dordevik.anurasdk.output.Tb.P0
import ai.dordevik.anurasdk.output.Tb.U
import ai.dordevik.anurasdk.output.Tb.f0

import com.midator.pulse.exercise.model.ActionDetail
import com.midator.pulse.exercise.model.ActionPart

object ActionDetailSerializer : K<ActionDetail> {
    /**
     * Element indices follow the addElement order, and both deserialize's index cases and
     * childSerializers rely on it; the second argument is true only for preVideoUrl, the element
     * whose serializer is the nullable P0.
     */
    override val descriptor: g = A0("com.midator.pulse.exercise.model.ActionDetail", this, 7).apply {
        addElement("id", false)
        addElement("name", false)
        addElement("duration", false)
        addElement("videoUrl", false)
        addElement("prepareDuration", false)
        addElement("parts", false)
        addElement("preVideoUrl", true)
    }

    override fun childSerializers(): Array<b<*>> {
        val serializers = ActionDetail.`$childSerializers`
        // Entry i serves element i; parts, at index 5, takes its serializer from ActionDetail's
        // own table rather than from a shared object.
        return arrayOf(U, P0, f0, P0, f0, serializers[5], P0.nullable)
    }

    override fun deserialize(decoder: j): ActionDetail {
        val f1 = decoder.beginStructure(descriptor)
        val serializers = ActionDetail.`$childSerializers`
        var id = 0
        var name: String? = null
        var duration = 0L
        var videoUrl: String? = null
        var prepareDuration = 0L
        var parts: List<ActionPart>? = null
        var preVideoUrl: String? = null
        // Bit i is set when element i is read; a stream holding only id and parts yields 0x1 |
        // 0x20 = 0x21.
        var seenBits = 0

        if (f1.decodeSequentially()) {
            id = f1.decodeIntElement(descriptor, 0)
            name = f1.decodeStringElement(descriptor, 1)
            duration = f1.decodeLongElement(descriptor, 2)
            videoUrl = f1.decodeStringElement(descriptor, 3)
            prepareDuration = f1.decodeLongElement(descriptor, 4)
            parts = f1.decodeSerializableElement(descriptor, 5, serializers[5] as a<List<ActionPart>>, null)
            preVideoUrl = f1.decodeNullableSerializableElement(descriptor, 6, P0, null)
            // Sequential mode reads all seven elements, so bits 0 to 6 are all set.
            seenBits = 0x7f
        } else {
            var more = true
            while (more) {
                // An index of -1 ends the loop, and an index outside 0 to 6 throws t(i); a
                // repeated primitive or string element is overwritten, while parts and preVideoUrl
                // pass their current value back into the decode call.
                when (val i = f1.decodeElementIndex(descriptor)) {
                    -1 -> more = false
                    0 -> {
                        id = f1.decodeIntElement(descriptor, 0)
                        seenBits = seenBits or 0x1
                    }
                    1 -> {
                        name = f1.decodeStringElement(descriptor, 1)
                        seenBits = seenBits or 0x2
                    }
                    2 -> {
                        duration = f1.decodeLongElement(descriptor, 2)
                        seenBits = seenBits or 0x4
                    }
                    3 -> {
                        videoUrl = f1.decodeStringElement(descriptor, 3)
                        seenBits = seenBits or 0x8
                    }
                    4 -> {
                        prepareDuration = f1.decodeLongElement(descriptor, 4)
                        seenBits = seenBits or 0x10
                    }
                    5 -> {
                        parts = f1.decodeSerializableElement(descriptor, 5, serializers[5] as a<List<ActionPart>>, parts)
                        seenBits = seenBits or 0x20
                    }
                    6 -> {
                        preVideoUrl = f1.decodeNullableSerializableElement(descriptor, 6, P0, preVideoUrl)
                        seenBits = seenBits or 0x40
                    }
                    else -> throw t(i)
                }
            }
        }

        f1.endStructure(descriptor)
        // Elements never read arrive as their starting values, 0, 0L or null, beside the mask that
        // records which were read; the last argument is always null.
        return ActionDetail(
            seenBits,
            id,
            name,
            duration,
            videoUrl,
            prepareDuration,
            parts,
            preVideoUrl,
            null
        )
    }

    override fun serialize(encoder: l, value: ActionDetail) {
        val h = encoder.beginStructure(descriptor)
        ActionDetail.`write$Self$app_cnCommonRelease`(value, h, descriptor)
        h.endStructure(descriptor)
    }
}
