/*
 * Converts Action to and from an eight-element structure, id through preVideoUrl. When
 * decodeSequentially is true, deserialize reads elements 0 to 7 in order. Otherwise it asks
 * decodeElementIndex for each next element, reads it with the decode call for its type and sets
 * the matching bit in seenBits. After endStructure the mask, the eight values and a trailing null
 * go to Action's constructor. serialize brackets Action.write$Self$app_cnCommonRelease between
 * beginStructure and endStructure.
 */
package ai.dordevik.anurasdk.output.exercise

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

import com.midator.pulse.exercise.model.Action

object ActionSerializer : K<Action> {
    /**
     * preVideoUrl is the only element added with true; the index cases in deserialize match this
     * order.
     */
    override val descriptor: g = A0("com.midator.pulse.exercise.model.Action", this, 8).apply {
        addElement("id", false)
        addElement("name", false)
        addElement("thumb", false)
        addElement("videoUrl", false)
        addElement("prepareDuration", false)
        addElement("duration", false)
        addElement("like", false)
        addElement("preVideoUrl", true)
    }

    /**
     * Unlike the other two serializers, every entry here is a shared object and no per-class table
     * is read; preVideoUrl uses the nullable P0.
     */
    override fun childSerializers(): Array<b<*>> = arrayOf(U, P0, P0, P0, f0, f0, U, P0.nullable)

    override fun deserialize(decoder: j): Action {
        val f1 = decoder.beginStructure(descriptor)
        var id = 0
        var name: String? = null
        var thumb: String? = null
        var videoUrl: String? = null
        var prepareDuration = 0L
        var duration = 0L
        var like = 0
        var preVideoUrl: String? = null
        // Bit i marks element i as read; e.g. a stream that omits preVideoUrl sets bits 0 to 6,
        // giving 0x7f.
        var seenBits = 0

        if (f1.decodeSequentially()) {
            id = f1.decodeIntElement(descriptor, 0)
            name = f1.decodeStringElement(descriptor, 1)
            thumb = f1.decodeStringElement(descriptor, 2)
            videoUrl = f1.decodeStringElement(descriptor, 3)
            prepareDuration = f1.decodeLongElement(descriptor, 4)
            duration = f1.decodeLongElement(descriptor, 5)
            like = f1.decodeIntElement(descriptor, 6)
            preVideoUrl = f1.decodeNullableSerializableElement(descriptor, 7, P0, null)
            // Sequential mode reads all eight elements, hence 0xff.
            seenBits = 0xff
        } else {
            var more = true
            while (more) {
                // -1 ends the loop and any index above 7 throws t(i); an element seen twice
                // replaces the earlier value, except preVideoUrl, which hands its current value to
                // the decode call.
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
                        thumb = f1.decodeStringElement(descriptor, 2)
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
                        duration = f1.decodeLongElement(descriptor, 5)
                        seenBits = seenBits or 0x20
                    }
                    6 -> {
                        like = f1.decodeIntElement(descriptor, 6)
                        seenBits = seenBits or 0x40
                    }
                    7 -> {
                        preVideoUrl = f1.decodeNullableSerializableElement(descriptor, 7, P0, preVideoUrl)
                        seenBits = seenBits or 0x80
                    }
                    else -> throw t(i)
                }
            }
        }

        f1.endStructure(descriptor)
        // Elements never read reach the constructor as 0, 0L or null, alongside the mask.
        return Action(
            seenBits,
            id,
            name,
            thumb,
            videoUrl,
            prepareDuration,
            duration,
            like,
            preVideoUrl,
            null
        )
    }

    override fun serialize(encoder: l, value: Action) {
        val h = encoder.beginStructure(descriptor)
        Action.`write$Self$app_cnCommonRelease`(value, h, descriptor)
        h.endStructure(descriptor)
    }
}
