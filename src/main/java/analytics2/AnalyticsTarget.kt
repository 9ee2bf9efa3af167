/*
 * Contract for an analytics backend that receives screen views, events, user properties, errors
 * and messages to ignore.
 */
package analytics2

import nz.co.ixletro.clickcollect.common.analytics.AnalyticsEvent

interface AnalyticsTarget {

    fun trackScreen(screen: Screen2)

    fun ignoreMessage(message: String?)

    fun setUserProperties(contextData: ContextData)

    fun trackEvent(event: AnalyticsEvent)

    fun trackError(t: Throwable, contextData: ContextData?)
}
