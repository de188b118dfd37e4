/*
 * Converts ActionGroup to and from a four-element structure: group, type, repeat and actions.
 * deserialize reads all four elements in order in sequential mode. Otherwise it reads elements as
 * decodeElementIndex names them and sets one mask bit per element. After endStructure it passes
 * the mask, the values and a trailing null to ActionGroup's constructor. serialize hands the
 * writes to ActionGroup.write$Self$app_cnCommonRelease.
 */
package ai.dordevik.anurasdk.output.exercise

import ai.dordevik.anurasdk.output.Pb.a
import ai.dordevik.anurasdk.output.Pb.b
import ai.dordevik.anurasdk.output.Pb.t
import ai.dordevik.anurasdk.output.Rb.g
import ai.dordevik.anurasdk.output.Sb.j
import ai.dordevik.anurasdk.output.Sb.l
import ai.dordevik.anurasdk.output.Tb.A0
import ai.dordevik.anurasdk.output.Tb.K
import ai.dordevik.anurasdk.output.Tb.U

import com.midator.pulse.exercise.model.Action
import com.midator.pulse.exercise.model.ActionGroup

object ActionGroupSerializer : K<ActionGroup> {
    /**
     * group is the only element added with true; element indices follow this order.
     */
    override val descriptor: g = A0("com.midator.pulse.exercise.model.ActionGroup", this, 4).apply {
        addElement("group", true)
        addElement("type", false)
        addElement("repeat", false)
        addElement("actions", false)
    }

    /**
     * The three Int elements share U; actions uses entry 3 of ActionGroup's own table.
     */
    override fun childSerializers(): Array<b<*>> = arrayOf(U, U, U, ActionGroup.`$childSerializers`[3])

    override fun deserialize(decoder: j): ActionGroup {
        val f1 = decoder.beginStructure(descriptor)
        val serializers = ActionGroup.`$childSerializers`
        var group = 0
        var type = 0
        var repeat = 0
        var actions: List<Action>? = null
        // Example: a stream with only type and actions gives 0x2 | 0x8 = 0xA, and group and repeat
        // stay 0.
        var seenBits = 0

        if (f1.decodeSequentially()) {
            group = f1.decodeIntElement(descriptor, 0)
            type = f1.decodeIntElement(descriptor, 1)
            repeat = f1.decodeIntElement(descriptor, 2)
            actions = f1.decodeSerializableElement(descriptor, 3, serializers[3] as a<List<Action>>, null)
            // All four elements were read, so every low bit is set.
            seenBits = 0xf
        } else {
            var more = true
            while (more) {
                // -1 ends the loop; any index beyond 3 throws t(i).
                when (val i = f1.decodeElementIndex(descriptor)) {
                    -1 -> more = false
                    0 -> {
                        group = f1.decodeIntElement(descriptor, 0)
                        seenBits = seenBits or 0x1
                    }
                    1 -> {
                        type = f1.decodeIntElement(descriptor, 1)
                        seenBits = seenBits or 0x2
                    }
                    2 -> {
                        repeat = f1.decodeIntElement(descriptor, 2)
                        seenBits = seenBits or 0x4
                    }
                    3 -> {
                        actions = f1.decodeSerializableElement(descriptor, 3, serializers[3] as a<List<Action>>, actions)
                        seenBits = seenBits or 0x8
                    }
                    else -> throw t(i)
                }
            }
        }

        f1.endStructure(descriptor)
        return ActionGroup(seenBits, group, type, repeat, actions, null)
    }

    override fun serialize(encoder: l, value: ActionGroup) {
        val h = encoder.beginStructure(descriptor)
        ActionGroup.`write$Self$app_cnCommonRelease`(value, h, descriptor)
        h.endStructure(descriptor)
    }
}
