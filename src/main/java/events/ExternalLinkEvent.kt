package events

import analytics2.ContextData
import nz.co.ixletro.clickcollect.common.analytics.AnalyticsEvent
import nz.co.ixletro.clickcollect.common.analytics.model.ContextDataKey

/**
 * Tap on a link that leaves the app (the maintenance screen's button), sent with the link and the
 * app version it was tapped in.
 */
class ExternalLinkEvent(private val url: String, private val appVersion: String) : AnalyticsEvent() {

    override val eventName: String = "external_link"
    override val actionType: ActionType = ActionType.Tap
    override val componentType: ComponentType = ComponentType.Link

    override val contextData: ContextData
        get() = super.contextData.apply {
            put(ContextDataKey.Url, url)
            put(ContextDataKey.AppVersion, appVersion)
        }
}
