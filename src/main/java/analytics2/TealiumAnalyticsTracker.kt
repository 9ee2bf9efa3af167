/*
 * Sends analytics to a Tealium instance, but only while the remote Tealium switch is on, because
 * each tracking override runs inside runIfEnabled. Screens and events both get the device id and
 * session id added to their context data. That data is then flattened to string keys and sent as a
 * TrackingEvent, and screens use the fixed name page_view. User properties are written entry by
 * entry into Tealium's data layer, choosing a typed put by the value's runtime type. Failures
 * inside the try blocks are passed to the analytics logger rather than thrown to the caller.
 */
package analytics2

import app.coroutines.Codecs
import app.dispatch.TrackingEvent
import app.raldelio.SwitchGate
import app.session.CustomerSession
import com.tealium.core.persistence.Serialization
import nz.co.ixletro.clickcollect.common.analytics.AnalyticsEvent
import nz.co.ixletro.clickcollect.common.analytics.model.ContextDataKey
import com.tealium.core.Tealium as TealiumInstance

class TealiumAnalyticsTracker(
    private val tealium: TealiumInstance,
    private val analyticsLogger: AnalyticsLogger,
    private val raldeLioManager: SwitchGate,
    private val localAppData: CustomerSession
) : AnalyticsTarget {

    init {
        // Passes this tracker to the logger's updateTag during construction, before any tracking
        // call can run.
        analyticsLogger.updateTag(this)
    }

    override fun trackScreen(screen: Screen2) = runIfEnabled {
        val screenViewName = screen.name
        val contextData = screen.contextData
        // A null id is skipped by put, so the key is then either absent or keeps a value set
        // earlier.
        contextData.put(ContextDataKey.Scvid, localAppData.getDeviceId())
        contextData.put(ContextDataKey.ShopperId, localAppData.getSessionId())
        // Flattened only after both ids are added, so the sent map and the log line include them.
        val stringMap = contextData.toStringKeyedMap()
        try {
            tealium.track(TrackingEvent("page_view", stringMap))
            analyticsLogger.log("🖥️ Tracked screen $screenViewName with context data $stringMap")
        } catch (e: Exception) {
            analyticsLogger.logError("Unable to track screen $screenViewName", e)
        }
    }

    override fun ignoreMessage(message: String?) {

    }

    override fun setUserProperties(contextData: ContextData) = runIfEnabled {
        val updater = tealium.dataLayer
        try {
            val stringKeyedMap = contextData.toStringKeyedMap()
            // Each value is stored by runtime type: strings and doubles use their typed puts,
            // booleans and ints use a Codecs serializer with the matching Serialization tag, and
            // anything else is stored as its toString(), e.g. a Long 42 becomes the text 42.
            stringKeyedMap.forEach { (key, value) ->
                when (value) {
                    is String -> {
                        updater.putString(key, value, null)
                    }
                    is Boolean -> {
                        val codec = Codecs.booleanCodec().serializer
                        updater.put(key, value, codec, null, Serialization.BOOLEAN)
                    }
                    is Int -> {
                        val codec = Codecs.intCodec().serializer
                        updater.put(key, value, codec, null, Serialization.INT)
                    }
                    is Double -> {
                        updater.putDouble(key, value, null)
                    }
                    else -> {
                        updater.putString(key, value.toString(), null)
                    }
                }
            }
            // Logged only after every entry is written; a failure partway leaves the entries
            // already written in the data layer.
            analyticsLogger.log("🙋 Set user properties ${contextData.toStringKeyedMap()}")
        } catch (e: Throwable) {
            // Catches Throwable here, wider than the Exception caught by the track methods, and
            // logs the raw entries map.
            analyticsLogger.logError("Unable to set user properties ${contextData.entries}", e)
        }
    }

    override fun trackEvent(event: AnalyticsEvent) = runIfEnabled {
        val eventName = event.eventName
        val contextData = event.contextData
        // Same id enrichment as trackScreen, but the event is sent under its own eventName instead
        // of page_view.
        contextData.put(ContextDataKey.Scvid, localAppData.getDeviceId())
        contextData.put(ContextDataKey.ShopperId, localAppData.getSessionId())
        val stringMap = contextData.toStringKeyedMap()
        try {
            val tealiumEvent = TrackingEvent(eventName, stringMap)
            tealium.track(tealiumEvent)
            analyticsLogger.log("🎪 Tracked event $eventName with context data $stringMap")
        } catch (e: Exception) {
            analyticsLogger.logError("Unable to track event $eventName", e)
        }
    }

    override fun trackError(t: Throwable, contextData: ContextData?) = runIfEnabled {

    }

    /**
     * Reads the switch on every call, so turning Tealium off stops tracking from the next call; a
     * skipped block is dropped, not queued.
     */
    fun runIfEnabled(block: () -> Unit) {
        val isTealiumEnabled = raldeLioManager.remoteSwitchManager.isTealiumEnabled
        if (isTealiumEnabled) {
            block.invoke()
        }
    }
}
