package direct2boot.details

import nz.co.ixletro.clickcollect.common.data.remote.firestore.FsLegalDocsRepository
import nz.co.ixletro.clickcollect.orders.direct2boot.Direct2BootDetailsViewModel

suspend fun Direct2BootDetailsViewModel.loadChangeOrderFaq() {
        // A null result returns early, so the view state is left untouched.
        val faqs = fsLegalDocsRepository.getFaqs(FsLegalDocsRepository.FaqType.CHANGE_ORDER) ?: return

        // Kept in the view state; the screen state itself is unchanged.
        viewState.update(viewState.state, faqs = faqs)
    }
