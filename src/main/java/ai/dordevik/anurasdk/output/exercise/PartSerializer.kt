/*
 * Reads and writes a Part as a structure of two required elements, an Int id at index 0 and a
 * String name at index 1. Decoding takes one of two paths, depending on whether the format
 * promises elements in declared order. Either way it records which elements arrived in a bitmask
 * and passes that mask to the Part constructor. Encoding hands the field writing to Part itself,
 * between the begin and end structure calls.
 */
package ai.dordevik.anurasdk.output.exercise

import com.midator.pulse.exercise.model.Part

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object PartSerializer : GeneratedSerializer<Part> {
    /**
     * The false flag marks both elements as required, and the element order here fixes the indices
     * used by every decode call below.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.midator.pulse.exercise.model.Part", this, 2).apply {
        addElement("id", false)
        addElement("name", false)
    }

    /**
     * The array order must match the descriptor indices: index 0 is Int and index 1 is String.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(IntSerializer, StringSerializer)

    override fun deserialize(decoder: Decoder): Part {
        // Bit 1 marks id and bit 2 marks name, so a value of 3 means both were read.
        var seen0: Int
        var local0 = 0
        var local1: String? = null
        val input = decoder.beginStructure(descriptor)
        // A sequential format reads the elements in declared order, so both are taken as present
        // and the mask is set to 3 without an index loop.
        if (input.decodeSequentially()) {
            local0 = input.decodeIntElement(descriptor, 0)
            local1 = input.decodeStringElement(descriptor, 1)
            seen0 = 3
        } else {
            seen0 = 0
            var index = 0
            // The loop runs until decodeElementIndex returns -1, the end marker. An index other
            // than 0 or 1 throws UnknownFieldException.
            loop@ while (index != 2) {
                when (val i: Int = input.decodeElementIndex(descriptor)) {
                    -1 -> index = 2
                    0 -> {
                        local0 = input.decodeIntElement(descriptor, 0)
                        seen0 = seen0 or 1
                    }
                    1 -> {
                        local1 = input.decodeStringElement(descriptor, 1)
                        seen0 = seen0 or 2
                    }
                    else -> throw UnknownFieldException(i)
                }
            }
        }
        input.endStructure(descriptor)
        // For example, input holding only name leaves local0 at 0 and gives seen0 = 2.
        return Part(seen0, local0, local1, null)
    }

    override fun serialize(encoder: Encoder, value: Part) {
        val output = encoder.beginStructure(descriptor)
        // Part's own write function emits the fields into the structure that was opened above.
        Part.`write$Self$app_cnCommonRelease`(value, output, descriptor)
        output.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = super.typeParametersSerializers()
}
