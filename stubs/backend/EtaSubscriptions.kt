// Stand-in for the GraphQL delivery-tracking (ETA) backend: the `locationUpdated(trackId:)` subscription over a
// websocket in the "graphql-ws" message protocol (connection_init/ack, start, data, stop, complete, error) that the
// app's Apollo client speaks. BackendServer upgrades the requests for its host to this listener. In memory: the
// latest ETA (seconds, null: unknown) of each track; each change is sent to every subscriber of that track.
package backend

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

class EtaSubscriptions : WebSocketListener() {

    private class Subscriber(val socket: WebSocket, val id: String, val trackId: String)

    private val gson = Gson()
    private val etaSeconds = linkedMapOf<String, Int?>()
    private val subscribers = mutableListOf<Subscriber>()

    /** Sets the track's ETA and sends it to everyone subscribed to the track. */
    @Synchronized
    fun updateEta(trackId: String, seconds: Int?) {
        etaSeconds[trackId] = seconds
        subscribers.filter { it.trackId == trackId }.forEach { send(it, seconds) }
    }

    /** Subscriptions open for the track. */
    @Synchronized
    fun subscriberCount(trackId: String): Int = subscribers.count { it.trackId == trackId }

    @Synchronized
    override fun onMessage(webSocket: WebSocket, text: String) {
        val message = runCatching { JsonParser.parseString(text).asJsonObject }.getOrNull() ?: return
        val id = message.get("id")?.takeIf { it.isJsonPrimitive }?.asString
        when (message.get("type")?.takeIf { it.isJsonPrimitive }?.asString) {
            "connection_init" -> webSocket.send(gson.toJson(JsonObject().apply { addProperty("type", "connection_ack") }))
            "start" -> {
                if (id == null) return
                val payload = message.get("payload")?.takeIf { it.isJsonObject }?.asJsonObject
                val query = payload?.get("query")?.takeIf { it.isJsonPrimitive }?.asString.orEmpty()
                val trackId = payload?.get("variables")?.takeIf { it.isJsonObject }?.asJsonObject
                    ?.get("trackId")?.takeIf { it.isJsonPrimitive }?.asString
                when {
                    // The query text is only checked for its opening word and a substring, so any
                    // text that starts with subscription and names locationUpdated anywhere is
                    // served here, unlike a GraphQL server, which parses the document and
                    // validates it against its schema.
                    !query.trimStart().startsWith("subscription") || !query.contains("locationUpdated") ->
                        error(webSocket, id, "only the locationUpdated subscription is served")
                    trackId == null -> error(webSocket, id, "variable trackId is required")
                    else -> {
                        val subscriber = Subscriber(webSocket, id, trackId)
                        subscribers += subscriber
                        if (etaSeconds.containsKey(trackId)) send(subscriber, etaSeconds[trackId])
                    }
                }
            }
            "stop" -> subscribers.removeAll { it.socket == webSocket && it.id == id }
            "connection_terminate" -> {
                subscribers.removeAll { it.socket == webSocket }
                webSocket.close(1000, null)
            }
        }
    }

    @Synchronized
    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
        subscribers.removeAll { it.socket == webSocket }
        webSocket.close(1000, null)
    }

    @Synchronized
    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        subscribers.removeAll { it.socket == webSocket }
    }

    /**
     * Each data message has the same fixed shape (__typename and destination.etaSeconds) whatever
     * fields the subscription selected, unlike GraphQL execution, which returns only the fields
     * selected.
     */
    private fun send(subscriber: Subscriber, seconds: Int?) {
        val destination = JsonObject().apply {
            addProperty("__typename", "Destination")
            add("etaSeconds", seconds?.let { gson.toJsonTree(it) } ?: JsonNull.INSTANCE)
        }
        val locationUpdated = JsonObject().apply {
            addProperty("__typename", "LocationUpdate")
            add("destination", destination)
        }
        subscriber.socket.send(message(subscriber.id, "data", JsonObject().apply {
            add("data", JsonObject().apply { add("locationUpdated", locationUpdated) })
        }))
    }

    private fun error(webSocket: WebSocket, id: String, text: String) {
        webSocket.send(message(id, "error", JsonObject().apply { addProperty("message", text) }))
    }

    private fun message(id: String, type: String, payload: JsonElement) = gson.toJson(JsonObject().apply {
        addProperty("id", id)
        addProperty("type", type)
        add("payload", payload)
    })
}
