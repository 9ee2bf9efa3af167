/*
 * Callback that, when invoked, sends an FAQ accordion tracking event naming the question of its
 * FAQ through the view model's service.
 */
package app.zensalix

import nz.co.ixletro.clickcollect.main.more.faq.model.Faq
import nz.co.ixletro.clickcollect.orders.locker.ZensaLixViewModel
import orderdetails.FaqAccordionEvent

class FaqQuestionAction(
    val viewModel: ZensaLixViewModel,
    val faq: Faq,
) : Function0<Unit> {
    override fun invoke() {
        viewModel.service.trackEvent(FaqAccordionEvent(faq.question))
    }
}
