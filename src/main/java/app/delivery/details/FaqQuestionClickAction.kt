/*
 * A no-argument callback that, when invoked, reports an FAQ accordion event with the given FAQ's
 * question text through the view model's service.
 */
package app.delivery.details

import nz.co.ixletro.clickcollect.main.more.faq.model.Faq
import nz.co.ixletro.clickcollect.orders.delivery.DeliveryDetailsViewModel
import orderdetails.FaqAccordionEvent

class FaqQuestionClickAction(
    private val viewModel: DeliveryDetailsViewModel,
    private val faq: Faq,
) : () -> Unit {
    override fun invoke() {
        viewModel.service.trackEvent(FaqAccordionEvent(faq.question))
    }
}
