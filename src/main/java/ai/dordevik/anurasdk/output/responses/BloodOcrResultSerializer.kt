/*
 * Writes and reads BloodOcrResult field by field against a four-element descriptor. serialize
 * skips any field still equal to its class default unless the encoder asks for defaults.
 * deserialize accepts fields in any order and records each one it sees in a bit mask, so absent
 * fields get the class defaults. Element indices 0 to 3 (type, num1, num2, status) must stay
 * aligned across the descriptor, childSerializers, serialize and deserialize.
 */
package ai.dordevik.anurasdk.output.responses

import ai.dordevik.anurasdk.output.Pb.b
import ai.dordevik.anurasdk.output.Pb.t
import ai.dordevik.anurasdk.output.Rb.g
import ai.dordevik.anurasdk.output.Sb.j
import ai.dordevik.anurasdk.output.Sb.l
import ai.dordevik.anurasdk.output.Tb.A0
import ai.dordevik.anurasdk.output.Tb.B
import ai.dordevik.anurasdk.output.Tb.K
import ai.dordevik.anurasdk.output.Tb.P0
import ai.dordevik.anurasdk.output.Tb.U

object BloodOcrResultSerializer : K<BloodOcrResult> {
    /**
     * Elements are registered in index order, so a field's position here is the index every other
     * method passes for it.
     */
    override val descriptor: g = A0("com.midator.pulse.feature.measure.capture.api.BloodOcrResult", this, 4).apply {
        addElement("type", true)
        addElement("num1", true)
        addElement("num2", true)
        addElement("status", true)
    }

    override fun serialize(encoder: l, value: BloodOcrResult) {
        val output = encoder.beginStructure(descriptor)
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.type != "") {
            output.encodeStringElement(descriptor, 0, value.type)
        }
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.num1.compareTo(0.0) != 0) {
            output.encodeDoubleElement(descriptor, 1, value.num1)
        }
        // Example: num2 = -1.0 is left out of the output, while num2 = 2.5 is written; the same
        // rule compares type with "", num1 with 0.0 and status with 1.
        if (output.shouldEncodeElementDefault(descriptor, 2) || value.num2.compareTo(-1.0) != 0) {
            output.encodeDoubleElement(descriptor, 2, value.num2)
        }
        if (output.shouldEncodeElementDefault(descriptor, 3) || value.status != 1) {
            output.encodeIntElement(descriptor, 3, value.status)
        }

        output.endStructure(descriptor)
    }

    /**
     * The order must match the element indices: one entry each for type, num1, num2 and status.
     */
    override fun childSerializers(): Array<b<*>> {
        return arrayOf(
            P0,
            B,
            B,
            U,
        )
    }

    override fun deserialize(decoder: j): BloodOcrResult {
        // Element i sets bit i once it is decoded; only the mask values 4 and 8 (num2 and status)
        // are checked when the result is built.
        var bitMask0 = 0
        var local0: String? = null
        var local1 = 0.0
        // num1 needs no mask check because its starting 0.0 already equals the class default, but
        // local2 and local3 start at 0, which differs from the defaults -1.0 and 1.
        var local2 = 0.0
        var local3 = 0

        val input = decoder.beginStructure(descriptor)
        // In sequential mode all four elements are read in index order, without any index lookups.
        if (input.decodeSequentially()) {
            local0 = input.decodeStringElement(descriptor, 0)
            bitMask0 = bitMask0 or 1
            local1 = input.decodeDoubleElement(descriptor, 1)
            bitMask0 = bitMask0 or 2
            local2 = input.decodeDoubleElement(descriptor, 2)
            bitMask0 = bitMask0 or 4
            local3 = input.decodeIntElement(descriptor, 3)
            bitMask0 = bitMask0 or 8
        } else {
            // Otherwise elements arrive by index in any order until the end marker; a repeated key
            // overwrites the earlier value, and an unknown index throws.
            while (true) {
                when (val index = input.decodeElementIndex(descriptor)) {
                    // -1 marks the end of the structure
                    -1 -> break
                    0 -> {
                        local0 = input.decodeStringElement(descriptor, 0)
                        bitMask0 = bitMask0 or 1
                    }
                    1 -> {
                        local1 = input.decodeDoubleElement(descriptor, 1)
                        bitMask0 = bitMask0 or 2
                    }
                    2 -> {
                        local2 = input.decodeDoubleElement(descriptor, 2)
                        bitMask0 = bitMask0 or 4
                    }
                    3 -> {
                        local3 = input.decodeIntElement(descriptor, 3)
                        bitMask0 = bitMask0 or 8
                    }
                    else -> throw t(index)
                }
            }
        }
        // Example: input holding only type "x" leaves the mask at 1, giving num1 0.0, num2 -1.0
        // and status 1.
        input.endStructure(descriptor)

        // Fields missing from the input fall back to the class defaults
        return BloodOcrResult(
            type = local0 ?: "",
            num1 = local1,
            num2 = if ((bitMask0 and 4) == 0) -1.0 else local2,
            status = if ((bitMask0 and 8) == 0) 1 else local3,
        )
    }
}
