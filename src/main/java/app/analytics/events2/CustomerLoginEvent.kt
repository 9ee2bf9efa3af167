/*
 * Builds the customer login analytics event, which has no component or action type. When the
 * customer details and their unique identifier are both present, it adds that identifier under the
 * Scvid key to the inherited context data; otherwise the inherited data is sent unchanged.
 */
package app.analytics.events2

import analytics2.ContextData

import nz.co.ixletro.clickcollect.common.analytics.AnalyticsEvent
import nz.co.ixletro.clickcollect.common.analytics.model.ContextDataKey
import nz.co.ixletro.clickcollect.common.data.model.CustomerDetails

class CustomerLoginEvent(private val customerDetails: CustomerDetails?) : AnalyticsEvent() {

    override val componentType: ComponentType? = null
    override val actionType: ActionType? = null

    override val contextData: ContextData
        get() = super.contextData.apply {
            customerDetails?.run {
                customerUniqueIdentifier?.let { customerId ->
                    put(ContextDataKey.Scvid, customerId)
                }
            }
        }

    override val eventName: String
        get() = "customer_login"
}
