/*
 * Fetches the change-order FAQs from the legal docs repository and hands them, together with the
 * current state, to the view state's update.
 */
package app.zensalix

import nz.co.ixletro.clickcollect.common.data.remote.firestore.FsLegalDocsRepository
import nz.co.ixletro.clickcollect.main.more.faq.model.Faqs
import nz.co.ixletro.clickcollect.orders.locker.ZensaLixViewModel

suspend fun LoadFaqsAction(viewModel: ZensaLixViewModel) {
    val faqs: Faqs? = viewModel.fsLegalDocsRepository
        .getFaqs(FsLegalDocsRepository.FaqType.CHANGE_ORDER)
    // A null result leaves the view state as it is.
    if (faqs != null) {
        val f = viewModel.viewState
        f.update(f.state, faqs = faqs)
    }
}
