/*
 * Reports screens, events, user ids and handled exceptions to the Dynatrace agent through
 * WebViewUtils; setUserProperties does nothing. Screens and events become named events whose
 * context data is copied in value by value with addValue before send. Any failure while tracking
 * is itself reported through trackError and logged, and trackError catches its own failures and
 * only logs them, so reporting never loops.
 */
package analytics2

import com.dynatrace.android.agent.EventType
import nz.co.ixletro.clickcollect.common.analytics.AnalyticsEvent
import tracking.AgentSettings
import tracking.EventBuilder
import tracking.UserActionReporter
import tracking.WebViewUtils

class DynatraceAnalyticsService(
    private val analyticsLogger: AnalyticsLogger,
): AnalyticsTarget {

    init {
        analyticsLogger.updateTag(this)
    }

    override fun trackScreen(screen: Screen2) {
        val name = screen.name
        try {
            // A screen named orders is sent as the event screen view: orders.
            WebViewUtils.createEvent("screen view: $name").run {
                val map = screen.contextData.toStringKeyedMap()
                map.forEach { (key, value) ->
                    addValue(key, value)
                }
                // The success log below runs only after send returns without throwing.
                send()
                analyticsLogger.log("🖥️ Tracked screen $name with context data $map")
            }
        } catch (e: Throwable) {
            trackError(e, null)
            analyticsLogger.logError("Unable to track screen $name", e)
        }
    }

    override fun ignoreMessage(message: String?) {
        try {
            // When WebViewUtils reports the agent disabled, nothing is sent but the success line
            // is still logged.
            if (WebViewUtils.isEnabled()) {
                // Tag the current agent session with the user id (empty ids are cleared)
                with(com.dynatrace.android.agent.data.a_2.c(false)) {
                    if (i.a(EventType.IDENTIFY_USER)) {
                        e = message?.takeIf { it.isNotEmpty() }
                    }
                    UserActionReporter.report(
                        e,
                        12,
                        0L,
                        null,
                        this,
                        AgentSettings.instance.serverId
                    )
                }
            }
            analyticsLogger.log("🙋 Identified user with id $message")
        } catch (e: Throwable) {
            trackError(e, null)
            analyticsLogger.logError("Unable to identify user", e)
        }
    }

    override fun setUserProperties(contextData: ContextData) {
        // Not supported
    }

    override fun trackEvent(event: AnalyticsEvent) {
        val name = event.name
        try {
            // The event's name is used as is, without the screen view prefix.
            WebViewUtils.createEvent(name).run {
                val map = event.contextData.toStringKeyedMap()
                map.forEach { (key, value) ->
                    addValue(key, value)
                }
                send()
                analyticsLogger.log("🎪 Tracked event $name with context data $map")
            }
        } catch (e: Throwable) {
            trackError(e, null)
            analyticsLogger.logError("Unable to track event $name", e)
        }
    }

    override fun trackError(t: Throwable, contextData: ContextData?) {
        try {
            // The throwable's message, possibly null, is passed along with the throwable itself.
            WebViewUtils.recordException(t.message, t)
            analyticsLogger.logError("Tracked handled exception", t)
        } catch (e: Throwable) {
            analyticsLogger.logError("Unable to track handled exception", e)
        }
    }

    private fun EventBuilder.addValue(key: String, value: Any?) {
        with(this) {
            // Strings, Ints, Longs and Doubles get typed setters; Booleans, Floats and anything
            // else go in as toString text, and a null value becomes the string null.
            when (value) {
                is String -> putString(key, value)
                is Int -> putInt(value, key)
                is Long -> putLong(value, key)
                is Double -> putDouble(key, value)
                else -> putString(key, value.toString())
            }
        }
    }
}
