/*
 * Sends screens, events, user ids and user properties to Firebase Analytics; trackError does
 * nothing. Screens and events share toBundle, which turns context data into a Bundle, adding the
 * screen name only for screen views. Every call catches its own failures and writes them to the
 * debug log instead of throwing.
 */
package analytics2

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import nz.co.ixletro.clickcollect.common.analytics.AnalyticsEvent

class FirebaseAnalyticsService(
    private val firebaseAnalytics: FirebaseAnalytics,
    private val analyticsLogger: AnalyticsLogger,
): AnalyticsTarget {

    init {
        analyticsLogger.updateTag(this)
    }

    override fun trackScreen(screen: Screen2) {
        val name = screen.name
        val contextData = screen.contextData
        try {
            // Screens are logged as the standard screen view event, so toBundle always gets a
            // screen name and never returns null here.
            firebaseAnalytics.logEvent(
                FirebaseAnalytics.Event.SCREEN_VIEW,
                screen.contextData.toBundle(screen.name)
            )
            analyticsLogger.log("🖥️ Tracked screen $name with context data ${contextData.toStringKeyedMap()}")
        } catch (e: Throwable) {
            analyticsLogger.logError("Unable to track screen $name with context data ${contextData.toStringKeyedMap()}", e)
        }
    }

    override fun ignoreMessage(message: String?) {
        try {
            firebaseAnalytics.setUserId(message)
            analyticsLogger.log("🙋 Identified user with id $message")
        } catch (e: Throwable) {
            analyticsLogger.logError("Unable to identify user", e)
        }
    }

    override fun setUserProperties(contextData: ContextData) {
        try {
            // Each entry is set under its key's key property, with the value in toString form, so
            // numbers and booleans arrive as text.
            contextData.entries.forEach { (key, value) ->
                firebaseAnalytics.setUserProperty(key.key, value.toString())
            }
            analyticsLogger.log("🙋 Set user properties ${contextData.toStringKeyedMap()}")
        } catch (e: Throwable) {
            analyticsLogger.logError("Unable to set user properties", e)
        }
    }

    override fun trackEvent(event: AnalyticsEvent) {
        val name = event.name
        val contextData = event.contextData
        try {
            // Passing null as screen name means empty context data yields a null bundle, logging
            // the event with no parameters.
            firebaseAnalytics.logEvent(name, contextData.toBundle(null))
            analyticsLogger.log("🎪 Tracked event $name with context data ${contextData.toStringKeyedMap()}")
        } catch (e: Throwable) {
            analyticsLogger.logError("Unable to track event $name with context data ${contextData.toStringKeyedMap()}", e)
        }
    }

    override fun trackError(t: Throwable, contextData: ContextData?) {
        // Not supported
    }

    companion object {

        private fun ContextData.toBundle(screenName: String?): Bundle? {
            val properties = this@toBundle.entries.keys
            // Example: no entries and no screen name return null; no entries with screen name
            // orders give a bundle holding only the screen name.
            if (properties.size == 0 && screenName == null) {
                return null
            }
            return Bundle().also { bundle ->
                if (screenName != null) {
                    bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
                }
                // Doubles and Floats have no branch here and are stored as strings.
                this.toStringKeyedMap().entries.forEach { (key, value) ->
                    when (value) {
                        is String -> bundle.putString(key, value)
                        is Int -> bundle.putInt(key, value)
                        is Long -> bundle.putLong(key, value)
                        is Boolean -> bundle.putBoolean(key, value)
                        else -> bundle.putString(key, value.toString())
                    }
                }
            }
        }
    }
}
