package app.tealium2

import com.tealium.core.Tealium

/**
 * Keeps a trace id in Tealium's data layer, so every event after it carries the id until the
 * next start drops it.
 */
class TealiumLogger(private val tealium: Tealium) {

    fun setTraceId(traceId: String) {
        tealium.dataLayer.putString("cp.trace_id", traceId, null)
    }
}
