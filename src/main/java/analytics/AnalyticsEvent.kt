package analytics

import analytics2.ContextData
import nz.co.ixletro.clickcollect.common.analytics.model.ContextDataKey

/**
 * Tap on the forced update screen's update button, sent with the app version that is too old and
 * the session it was tapped in.
 */
class AnalyticsEvent(private val appVersion: String, private val sessionId: String) :
    nz.co.ixletro.clickcollect.common.analytics.AnalyticsEvent() {

    override val eventName: String = "force_update"
    override val actionType: ActionType = ActionType.Tap
    override val componentType: ComponentType = ComponentType.Button

    override val contextData: ContextData
        get() = super.contextData.apply {
            put(ContextDataKey.AppVersion, appVersion)
            put(ContextDataKey.SessionId, sessionId)
        }
}
