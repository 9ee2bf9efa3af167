package app.dispatch

import java.util.UUID

/**
 * An event for Tealium, made now: the event name goes under "tealium_event" beside its data.
 */
class TrackingEvent(eventName: String, data: Map<String, Any?>) : Dispatch {

    override val id = UUID.randomUUID().toString()

    override val timestamp: Long? = System.currentTimeMillis()

    private val data = data.toMutableMap().apply { put("tealium_event", eventName) }

    override fun getData() = data.toMap()

    override fun putData(data: Map<String, Any?>) {
        this.data.putAll(data)
    }

    override fun get() = getData()["tealium_event"]
}
