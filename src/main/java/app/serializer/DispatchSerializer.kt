/*
 * Registers a KSerializer for EventModel whose descriptor has no elements. Both directions throw
 * SerializationException, so any attempt to encode or decode EventModel through this serializer
 * fails at runtime instead of producing partial data.
 */
package app.serializer

import app.model.EventModel
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

class DispatchSerializer : KSerializer<EventModel> {

    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("EventModel")

    override fun serialize(encoder: Encoder, value: EventModel) {
        throw SerializationException("Serialization of EventModel is not supported")
    }

    override fun deserialize(decoder: Decoder): EventModel {
        throw SerializationException("Deserialization of EventModel is not supported")
    }

}
