/*
 * Reports a sign-in with no action or component type, attaching the status of the supplied
 * AuthResult2 as context data.
 */
package app.analytics.events2

import analytics2.ContextData
import auth.session2.AuthResult2
import nz.co.ixletro.clickcollect.common.analytics.AnalyticsEvent
import nz.co.ixletro.clickcollect.common.analytics.model.ContextDataKey

class SignInEvent(val loginState: AuthResult2) : AnalyticsEvent() {

    override val eventName: String
        get() = "sign_in"

    override val actionType: ActionType?
        get() = null

    override val componentType: ComponentType?
        get() = null

    /**
     * The status is read from loginState each time the context data is built.
     */
    override val contextData: ContextData
        get() = super.contextData.apply {
            put(ContextDataKey.Status, loginState.status)
        }
}
