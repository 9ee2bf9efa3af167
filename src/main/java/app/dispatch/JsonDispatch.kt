/*
 * Dispatch backed by a JSONObject decoded from the stored payload, with id and timestamp taken
 * directly from the StoredDispatch. Reads and writes go straight to that object.
 */
package app.dispatch

import app.coroutines.Codecs
import app.coroutines.StoredDispatch
import org.json.JSONObject

class JsonDispatch(json: StoredDispatch) : Dispatch {

    override val id = json.id

    override val timestamp = json.timestamp

    /**
     * The cast throws if the payload does not decode to a JSONObject.
     */
    private val json = Codecs.getInstance().jsonObjectCodec().deserialize(json.payload) as JSONObject

    /**
     * Builds a new map on each call. Nested values keep their org.json types, such as JSONArray.
     */
    override fun getData(): Map<String, Any?> {
        val keys = json.keys()
        val data = mutableMapOf<String, Any?>()
        while (keys.hasNext()) {
            val key = keys.next()
            data[key] = json[key]
        }
        return data
    }

    override fun putData(data: Map<String, Any?>) {
        // Existing keys are overwritten. A null value makes JSONObject.put remove the key.
        data.forEach { key, value ->
            json.put(key, value)
        }
    }

    override fun get() = getData()["tealium_event"]

}
