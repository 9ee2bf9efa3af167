/*
 * Fetches the change-order FAQs and returns the result, null included.
 */
package app.delivery.details

import nz.co.ixletro.clickcollect.common.data.remote.firestore.FsLegalDocsRepository
import nz.co.ixletro.clickcollect.orders.delivery.DeliveryDetailsViewModel

// coroutine: LoadChangeOrderFaqsCoroutine
class LoadChangeOrderFaqsCoroutine(
    private val viewModel: DeliveryDetailsViewModel,
) {
    suspend operator fun invoke() = viewModel.let { vm ->
        vm.fsLegalDocsRepository.getFaqs(FsLegalDocsRepository.FaqType.CHANGE_ORDER).also { faqs ->
            faqs?.also { vm.viewState.update(state = vm.viewState.state, faqs = it) }
        }
    }
}
