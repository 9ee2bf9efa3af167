/*
 * Forwards every analytics call to each wrapped target in list order, so one call reaches all of
 * them; an empty list makes each call do nothing.
 */
package analytics2

import nz.co.ixletro.clickcollect.common.analytics.AnalyticsEvent

class CompositeAnalyticsService(private val services: List<AnalyticsTarget>) : AnalyticsTarget {

    override fun trackScreen(screen: Screen2) {
        // An exception thrown by one target stops the loop, so later targets miss that call.
        services.forEach {
            it.trackScreen(screen)
        }
    }

    override fun ignoreMessage(message: String?) {
        services.forEach {
            it.ignoreMessage(message)
        }
    }

    override fun setUserProperties(contextData: ContextData) {
        services.forEach {
            it.setUserProperties(contextData)
        }
    }

    override fun trackEvent(event: AnalyticsEvent) {
        services.forEach {
            it.trackEvent(event)
        }
    }

    override fun trackError(t: Throwable, contextData: ContextData?) {
        services.forEach {
            it.trackError(t, contextData)
        }
    }
}
