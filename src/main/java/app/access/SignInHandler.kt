package app.access

import analytics2.AnalyticsTarget
import app.analytics.events2.CustomerLoginEvent
import nz.co.ixletro.clickcollect.common.data.model.CustomerDetails

/**
 * Send customer info upon sign-in to the analytics router.
 */
class SignInHandler(private val router: AnalyticsTarget) : (CustomerDetails?) -> Unit {
    /**
     * Given to FetchCustomerDetails only on AppEvent.Reset. Other fetches pass null and send no
     * login event.
     */
    override fun invoke(customerDetails: CustomerDetails?) {
        router.trackEvent(CustomerLoginEvent(customerDetails))
    }

}
