package direct2boot.details

import nz.co.ixletro.clickcollect.common.data.remote.firestore.FsLegalDocsRepository
import nz.co.ixletro.clickcollect.orders.direct2boot.Direct2BootDetailsViewModel

suspend fun Direct2BootDetailsViewModel.loadChangeOrderFaq() {
        // A null result returns early, so the view state is left untouched.
        val faqs = legalDocsRepository.getFaqs(FsLegalDocsRepository.FaqType.CHANGE_ORDER) ?: return

        // The copied state is not stored.
        viewState.copy(faqs = faqs)
    }
