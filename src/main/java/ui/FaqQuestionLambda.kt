/*
 * Wraps one FAQ as a no-argument callback that records an accordion tracking event for its
 * question each time it runs.
 */
package ui

import nz.co.ixletro.clickcollect.main.more.faq.model.Faq
import nz.co.ixletro.clickcollect.orders.pickup.PickupDetailsViewModel
import orderdetails.FaqAccordionEvent

class FaqQuestionLambda(private val model: PickupDetailsViewModel, private val faq: Faq) : () -> Unit {
    override fun invoke() {
        model.service.trackEvent(FaqAccordionEvent(faq.question))
    }
}
