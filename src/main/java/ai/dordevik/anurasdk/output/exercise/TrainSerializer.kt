/*
 * Reads and writes a Train as a six-element structure: id, name, thumb and duration are required,
 * while calorie and coach are optional and nullable. Decoding mirrors the Part serializer. It
 * either reads all six in order, or it loops over element indices and sets one bit per element
 * seen in a mask. Coach values go through CoachSerializer wrapped as nullable. Serializing
 * brackets Train's own field writer with begin and end structure calls.
 */
package ai.dordevik.anurasdk.output.exercise

import com.midator.pulse.exercise.model.Coach
import com.midator.pulse.exercise.model.Train

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.LongSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object TrainSerializer : GeneratedSerializer<Train> {
    /**
     * The true flag on calorie and coach lets input leave them out. The other four are required.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.midator.pulse.exercise.model.Train", this, 6).apply {
        addElement("id", false)
        addElement("name", false)
        addElement("thumb", false)
        addElement("duration", false)
        addElement("calorie", true)
        addElement("coach", true)
    }

    /**
     * Indices 4 and 5 use nullable wrappers, so an explicit null is accepted for calorie and
     * coach.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(IntSerializer, StringSerializer, StringSerializer, LongSerializer, IntSerializer.nullable, CoachSerializer.nullable)

    override fun deserialize(decoder: Decoder): Train {
        // Each element sets one bit: id 1, name 2, thumb 4, duration 8, calorie 16, coach 32.
        var seen0: Int
        var local0 = 0
        var local1: String? = null
        var local2: String? = null
        var local3 = 0L
        var local4: Int? = null
        var local5: Coach? = null
        val input = decoder.beginStructure(descriptor)
        // In the in-order path, all six bits are set at once (63 = 1+2+4+8+16+32).
        if (input.decodeSequentially()) {
            local0 = input.decodeIntElement(descriptor, 0)
            local1 = input.decodeStringElement(descriptor, 1)
            local2 = input.decodeStringElement(descriptor, 2)
            local3 = input.decodeLongElement(descriptor, 3)
            // The current local value is passed in as the previous value, and it is null at this
            // point.
            local4 = input.decodeNullableSerializableElement(descriptor, 4, IntSerializer, local4)
            local5 = input.decodeNullableSerializableElement(descriptor, 5, CoachSerializer, local5)
            seen0 = 63
        } else {
            seen0 = 0
            var index = 0
            // The loop ends only when decodeElementIndex returns -1. Elements may arrive in any
            // order, and an unknown index throws.
            loop@ while (index != 6) {
                when (val i: Int = input.decodeElementIndex(descriptor)) {
                    -1 -> index = 6
                    0 -> {
                        local0 = input.decodeIntElement(descriptor, 0)
                        seen0 = seen0 or 1
                    }
                    1 -> {
                        local1 = input.decodeStringElement(descriptor, 1)
                        seen0 = seen0 or 2
                    }
                    2 -> {
                        local2 = input.decodeStringElement(descriptor, 2)
                        seen0 = seen0 or 4
                    }
                    3 -> {
                        local3 = input.decodeLongElement(descriptor, 3)
                        seen0 = seen0 or 8
                    }
                    4 -> {
                        // For example, input with just id, name, thumb and duration gives seen0 =
                        // 1+2+4+8 = 15, and calorie and coach stay null.
                        local4 = input.decodeNullableSerializableElement(descriptor, 4, IntSerializer, local4)
                        seen0 = seen0 or 16
                    }
                    5 -> {
                        // Coach is decoded through CoachSerializer, and a null in the input is
                        // kept as null.
                        local5 = input.decodeNullableSerializableElement(descriptor, 5, CoachSerializer, local5)
                        seen0 = seen0 or 32
                    }
                    else -> throw UnknownFieldException(i)
                }
            }
        }
        input.endStructure(descriptor)
        // The mask is passed along with the six values so the constructor knows which elements
        // were read.
        return Train(seen0, local0, local1, local2, local3, local4, local5, null)
    }

    override fun serialize(encoder: Encoder, value: Train) {
        val output = encoder.beginStructure(descriptor)
        // Train's own write function emits the fields between the begin and end calls.
        Train.`write$Self$app_cnCommonRelease`(value, output, descriptor)
        output.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = super.typeParametersSerializers()
}
