/*
 * Sends user ids and handled exceptions to Firebase Crashlytics; screen, user-property and event
 * calls are accepted and ignored. Construction switches collection on and renames the logger's
 * tag, and trackError copies context data into custom keys before recording the throwable.
 */
package analytics2

import com.google.firebase.crashlytics.CustomKeysAndValues
import com.google.firebase.crashlytics.FirebaseCrashlytics
import nz.co.ixletro.clickcollect.common.analytics.AnalyticsEvent

class CrashlyticsAnalyticsService(
    private val firebaseCrashlytics: FirebaseCrashlytics,
    private val analyticsLogger: AnalyticsLogger,
): AnalyticsTarget {

    init {
        firebaseCrashlytics.setCrashlyticsCollectionEnabled(true)
        // If one logger instance is given to several services, the tag names whichever service was
        // constructed last.
        analyticsLogger.updateTag(this@CrashlyticsAnalyticsService)
        analyticsLogger.log("🔥 Firebase Crashlytics collection is enabled")
    }

    override fun trackScreen(screen: Screen2) {
        // Not supported
    }

    override fun ignoreMessage(message: String?) {
        try {
            // A null id leaves the current Crashlytics user id unchanged.
            if (message != null) {
                firebaseCrashlytics.setUserId(message)
            }
        } catch (e: Throwable) {
            analyticsLogger.logError("Unable to identify user", e)
        }
    }

    override fun setUserProperties(contextData: ContextData) {
        // Not supported
    }

    override fun trackEvent(event: AnalyticsEvent) {
        // Not supported
    }

    override fun trackError(t: Throwable, contextData: ContextData?) {
        try {
            if (contextData != null) {
                // Keys are set before recording so that this report carries them.
                val customKeys = contextData.toCustomKeys()
                if (customKeys != null) {
                    firebaseCrashlytics.setCustomKeys(customKeys)
                }
            }
            firebaseCrashlytics.recordException(t)
            // The handled exception is also written to the debug log when the dev switch is on.
            analyticsLogger.logError("Tracked handled exception", t)
        } catch (e: Throwable) {
            analyticsLogger.logError("Unable to track handled exception", e)
        }
    }

    companion object {
        /**
         * Picks the typed setter matching each value's runtime type; values of any other type are
         * stored as their toString text.
         */
        private fun ContextData.toCustomKeys(): CustomKeysAndValues {
            return CustomKeysAndValues.Builder().apply {
                this@toCustomKeys.toStringKeyedMap().forEach { (key, value) ->
                    when (value) {
                        is String -> putString(key, value)
                        is Int -> putInt(key, value)
                        is Long -> putLong(key, value)
                        is Float -> putFloat(key, value)
                        is Double -> putDouble(key, value)
                        is Boolean -> putBoolean(key, value)
                        else -> putString(key, value.toString())
                    }
                }
            }.build()
        }
    }
}
