/*
 * Callable wrapper that, when invoked, reports an FAQ accordion event through the view model's
 * service, carrying the question text of its stored faq.
 */
package direct2boot.details

import nz.co.ixletro.clickcollect.main.more.faq.model.Faq
import nz.co.ixletro.clickcollect.orders.direct2boot.Direct2BootDetailsViewModel
import orderdetails.FaqAccordionEvent

class FaqClickAction(
    private val viewModel: Direct2BootDetailsViewModel,
    private val faq: Faq,
) : () -> Unit {
    override fun invoke() {
        viewModel.service.trackEvent(FaqAccordionEvent(faq.question))
    }
}
