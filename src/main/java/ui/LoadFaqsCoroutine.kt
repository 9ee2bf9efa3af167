/*
 * Fetches the change-order FAQs and, when the repository returns some, stores them in the view
 * state without changing its current state.
 */
package ui

import nz.co.ixletro.clickcollect.common.data.remote.firestore.FsLegalDocsRepository
import nz.co.ixletro.clickcollect.orders.pickup.PickupDetailsViewModel

class LoadFaqsCoroutine(private val model: PickupDetailsViewModel) {
    suspend operator fun invoke() {
        // A null result leaves the view state untouched.
        model.fsLegalDocsRepository.getFaqs(FsLegalDocsRepository.FaqType.CHANGE_ORDER)?.let {
            val viewState = model.viewState
            viewState.update(viewState.state, faqs = it)
        }
    }
}
